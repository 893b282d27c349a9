/*
 * Handles the cashier's exit control: it reports the exit, clears EventTracker state, and tells
 * the game's registered PayCallback2 that payment was cancelled before closing PayListActivity
 * without a transition animation.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;
import com.xiaomi.gamecenter.appjoint.entry.CallModel;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback2;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CancelPayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;

    CancelPayClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1066, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pay info is built fresh from the activity's current state instead of read from its
        // payInfo field.
        PayInfo payInfo = this.activity.buildPayInfo();
        ReporterUtils.getInstance().report(3086, payInfo);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);
        this.activity.reportCashierAction("cashier_exit");
        EventTracker.reset();
        // The callback is fetched and then removed from CallModel, so it cannot be notified a
        // second time; removal happens even when no callback was found.
        PayCallback2 callback = CallModel.get(this.activity.callbackId);
        CallModel.remove(this.activity.callbackId);
        // With no registered callback the activity stays open, although the exit reports above
        // have already been sent.
        if (callback != null) {
            callback.onFail(3086, "取消支付");
            this.activity.finish();
            // Passing 0 for both animations closes the activity with no transition.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
