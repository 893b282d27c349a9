/*
 * Starts payment when the pay button is clicked: it reports the click, asks the activity to
 * startPay, then sends a report with freshly built pay info and tracks "pay" with the activity's
 * reportParams.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class PayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;

    PayClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.reportPayClick();
        Logger.log(Logger.TAG, "点击去支付");
        // startPay runs before the report below, so that report's pay info is built after startPay
        // returns and reflects any state it changed.
        this.activity.startPay();
        ReporterUtils.getInstance().report(3045, this.activity.buildPayInfo());
        EventTracker.getInstance().track("pay", this.activity.reportParams);
    }
}
