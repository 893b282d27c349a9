/*
 * Lets LoginTask wait for a login action to finish. When the action transfer reports a result,
 * this callback copies it into the DataAction that LoginTask later reads, then wakes the thread
 * blocked on the shared lock.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import com.xiaomi.gamecenter.appjoint.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 操作等待回调
 */
public final class ActionWaitCallback implements ActionTransfor.ActionTransferCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    final LoginTask loginTask;
    final ActionTransfor.DataAction action;
    final byte[] lock;

    ActionWaitCallback(LoginTask loginTask, ActionTransfor.DataAction action, byte[] lock) {
        this.loginTask = loginTask;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public final void onAction(ActionTransfor.DataAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 1437, new Class[]{ActionTransfor.DataAction.class}, Void.TYPE).isSupported) {
            return;
        }

        // The copy comes before notifyAll so that the woken LoginTask already sees resultCode and
        // extras.
        this.action.copyFrom(action);

        synchronized (lock) {
            // 任务结束
            lock.notifyAll();
        }
    }

}
