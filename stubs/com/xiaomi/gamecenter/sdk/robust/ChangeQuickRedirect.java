// Stand-in for the hot-fix `robust` runtime of the game platform's SDK (outside code, not served):
// the type of the per-class patch hook. No patch is ever installed here.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
