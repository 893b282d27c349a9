// Stand-in for the hot-fix `robust` runtime of the game platform's SDK (outside code, not served).
// No patch is ever installed, so every guarded call answers "not supported" and the original
// method body runs.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
