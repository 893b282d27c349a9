// Stand-in for the hot-fix `robust` runtime of the game platform's SDK (outside code, not served):
// the answer of PatchProxy.proxy; isSupported tells whether a patch handled the call.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
