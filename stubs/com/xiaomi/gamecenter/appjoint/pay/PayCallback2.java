// Stand-in for the game platform's SDK (outside code, not served):
// the pay flow's result callback.
package com.xiaomi.gamecenter.appjoint.pay;

public interface PayCallback2 {
    void onSuccess(String json);

    void onFail(int errorCode, String errorDesc);

    void onCancel(int errorCode, String errorDesc);
}
