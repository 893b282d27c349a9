/*
 * Receives the outcome of an Alipay payment started through PayListActivity's PayRequestHandler
 * and turns it into reports plus one of three closing calls on the activity: paySuccess, cancelPay
 * or finishWithError. Each callback first records the result with reportPayResult, then sends
 * several tracking events that carry the activity's payInfo, and only then hands control back to
 * the activity. Both handlers read payInfo and subscribeTag from the owning activity, and
 * payInfo.toString() is called on every path, so payInfo must be non-null before this callback
 * fires.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.PayResultCallback;

public final class AlipayResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler that created this callback; every outcome is routed to its activity field.
     */
    final PayListActivity.PayRequestHandler owner;

    AlipayResultCallback(PayListActivity.PayRequestHandler r1) {
        this.owner = r1;
    }

    @Override
    public final void onError(int i, String str) {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped, so
        // nothing is reported or finished here.
        if (PatchProxy.proxy(new Object[]{i, str}, this, changeQuickRedirect, false, 1060, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result is reported before branching, so it is sent for both cancel and failure; the
        // message joins code and text, e.g. code 170 with "x" gives "170x".
        this.owner.activity.reportPayResult(false, i + str);
        // 185 and 170 mean the user cancelled
        if (185 == i || 170 == i) {
            EventTracker.trackEvent("pay_alipay_cancel", "pay", this.owner.activity.payInfo.toString(), null);
            ReporterUtils.getInstance().report(3085, this.owner.activity.payInfo);
            ReporterUtils.getInstance().xmsdkReport(170, ReportType.PAY, this.owner.activity.payInfo);
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3627").setReportType(ReportType.PAY).setPayInfo(this.owner.activity.payInfo).setSubscribeTag(this.owner.activity.subscribeTag).build());
            // Returning here keeps the failure reports and finishWithError from also running for a
            // cancel.
            this.owner.activity.cancelPay(i, str);
            return;
        }
        // Any code other than the two cancel codes falls through to the failure path.
        EventTracker.trackEvent("pay_alipay_fail", "pay", this.owner.activity.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3084, this.owner.activity.payInfo);
        ReporterUtils.getInstance().xmsdkReport(171, ReportType.PAY, this.owner.activity.payInfo);
        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3628").setReportType(ReportType.PAY).setPayInfo(this.owner.activity.payInfo).setSubscribeTag(this.owner.activity.subscribeTag).build());
        this.owner.activity.finishWithError(i, str);
    }

    @Override
    public final void onSuccess(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1061, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3626").setReportType(ReportType.PAY).setPayInfo(this.owner.activity.payInfo).setSubscribeTag(this.owner.activity.subscribeTag).build());
        // Success is reported with an empty message, unlike the error path, which sends code plus
        // text.
        this.owner.activity.reportPayResult(true, "");
        EventTracker.trackEvent("pay_alipay_success", "pay", this.owner.activity.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3083, this.owner.activity.payInfo);
        ReporterUtils.getInstance().xmsdkReport(169, ReportType.PAY, this.owner.activity.payInfo);
        Logger.log(Logger.TAG, "支付宝支付成功cpOrderId = " + str);
        // Called last, after every report, with the same string that was logged above.
        this.owner.activity.paySuccess(str);
    }
}
