// Stand-in for the game platform's SDK (outside code, not served):
// the request signer: base URL and a signature over the body.
package com.xiaomi.gamecenter.appjoint.protocol.encipher;

public interface Encipher {
    String getBaseUrl();

    String sign(byte[] data, String key);
}
