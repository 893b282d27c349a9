/*
 * Listens to the bind dialog shown before a subscription. Cancelling or dismissing the dialog ends
 * the subscription by passing -3201 to SDKSubscribeUtil.access$22600. Choosing to bind starts
 * SDKSubscribeUtil.bindAccount for the Activity, with a SubscribeBindListener that wraps this
 * listener.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.dialog.BindDialogListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 订阅前绑定对话框 Listener
 */
public final class SubscribeDialogListener implements BindDialogListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SDKSubscribeUtil$1 owner;

    // 调用处 Activity
    final Activity activity;

    SubscribeDialogListener(SDKSubscribeUtil$1 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1460, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.debug(Logger.TAG_ACCOUNT, "binding cancel.");
        // Cancel and dismiss send the same -3201 code and message, but only cancel reports 3728.
        SDKSubscribeUtil.access$22600(-3201, "取消绑定,放弃订阅");
        ReporterUtils.getInstance().xmsdkReport(3728, ReportType.PAY);

    }

    @Override
    public final void onBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1462, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ReporterUtils.getInstance().xmsdkReport(3730, ReportType.PAY);
        // Each bind builds a new MiAppEntry from the static SDKSubscribeUtil.appInfo, and
        // "subcribe" is passed unchanged as the last argument.
        SDKSubscribeUtil.bindAccount(activity, new MiAppEntry(SDKSubscribeUtil.appInfo), new SubscribeBindListener(this), "subcribe");

    }

    @Override
    public final void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1463, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dismiss sends no report of its own.
        SDKSubscribeUtil.access$22600(-3201, "取消绑定,放弃订阅");
    }

}
