/*
 * Receives the WeChat payment result for PayListActivity's PayRequestHandler, following the same
 * pattern as AlipayResultCallback but with its own cancel codes and report ids. Each outcome first
 * records the result with reportPayResult and sends report events carrying the activity's payInfo,
 * then ends in paySuccess, cancelPay or finishWithError. Unlike the Alipay callback, it builds no
 * ReportInfo with subscribeTag.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.PayResultCallback;

public final class WxPayResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler that created this callback; all results are passed to its activity field.
     */
    final PayListActivity.PayRequestHandler owner;

    WxPayResultCallback(PayListActivity.PayRequestHandler r1) {
        this.owner = r1;
    }

    @Override
    public final void onError(int i, String str) {
        // When PatchProxy.proxy reports the call as supported, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{i, str}, this, changeQuickRedirect, false, 1062, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message joins code and text, e.g. code 174 with "x" gives "174x", and it is sent
        // before the cancel or failure branch.
        this.owner.activity.reportPayResult(false, i + str);
        // 185, 174 and 178 mean the user cancelled
        if (185 == i || 174 == i || 178 == i) {
            ReporterUtils.getInstance().xmsdkReport(3618, ReportType.PAY, this.owner.activity.payInfo);
            EventTracker.trackEvent("pay_wx_cancel", "pay", this.owner.activity.payInfo.toString(), null);
            ReporterUtils.getInstance().report(3082, this.owner.activity.payInfo);
            ReporterUtils.getInstance().xmsdkReport(174, ReportType.PAY, this.owner.activity.payInfo);
            // Returning here keeps the failure reports and finishWithError from also running.
            this.owner.activity.cancelPay(i, str);
            return;
        }
        ReporterUtils.getInstance().xmsdkReport(3619, ReportType.PAY, this.owner.activity.payInfo);
        EventTracker.trackEvent("pay_wx_fail", "pay", this.owner.activity.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3081, this.owner.activity.payInfo);
        ReporterUtils.getInstance().xmsdkReport(175, ReportType.PAY, this.owner.activity.payInfo);
        // Codes other than the three cancel codes end the activity with an error.
        this.owner.activity.finishWithError(i, str);
    }

    @Override
    public final void onSuccess(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReporterUtils.getInstance().xmsdkReport(3617, ReportType.PAY, this.owner.activity.payInfo);
        this.owner.activity.reportPayResult(true, "");
        EventTracker.trackEvent("pay_wx_success", "pay", this.owner.activity.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3080, this.owner.activity.payInfo);
        ReporterUtils.getInstance().xmsdkReport(173, ReportType.PAY, this.owner.activity.payInfo);
        Logger.log(Logger.TAG, "微信支付成功,cpOrderId = " + str);
        // Called only after every report, with the same string that was logged above.
        this.owner.activity.paySuccess(str);
    }
}
