// Stand-in for the game platform's SDK (outside code, not served):
// HMAC-SHA1 of the data under the key, as lower-case hex.
package com.xiaomi.gamecenter.appjoint.protocol;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSHA1Encryption {
    private HmacSHA1Encryption() {
    }

    public static String encrypt(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
