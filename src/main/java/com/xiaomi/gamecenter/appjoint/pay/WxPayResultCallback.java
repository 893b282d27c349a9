/*
 * Receives HyDJ's WeChat payment result, records reports and events for it, and passes it to the
 * listener of the IndependentPay reached through the adapter: onSuccess for a payment, onCancel
 * for three codes, onError for all others.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.PayResultCallback;

public final class WxPayResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only its pay field is read, to reach the listener.
     */
    final WxPayCallbackAdapter adapter;

    WxPayResultCallback(WxPayCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(String paymentCode) {
        if (PatchProxy.proxy(new Object[]{paymentCode}, this, changeQuickRedirect, false,
                848, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ReporterUtils reporterUtils = ReporterUtils.getInstance();
        reporterUtils.xmsdkReport(3711, ReportType.PAY);
        EventTracker.logCategoryEvent("pay_wx_success", "pay");
        ReporterUtils.getInstance().report(3080);
        ReporterUtils.getInstance().xmsdkReport(173, ReportType.PAY);
        ReporterUtils.getInstance().xmsdkReport(3080, ReportType.PAY);

        // Reporting finishes before the listener runs, so a listener that throws does not skip the
        // reports.
        IndependentPay.notifyOKCallback(this.adapter.pay, paymentCode);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false,
                847, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Codes 174, 178 and 185 count as a cancel and every other code as a failure; either way
        // the original code and message reach the listener, e.g. 178 gives onCancel(178, message).
        switch (errorCode) {
            case 174:
            case 178:
            case 185:
                ReporterUtils reporterUtils = ReporterUtils.getInstance();
                reporterUtils.xmsdkReport(3710, ReportType.PAY);
                EventTracker.logCategoryEvent("pay_wx_cancel", "pay");
                ReporterUtils.getInstance().report(3082);
                ReporterUtils.getInstance().xmsdkReport(174, ReportType.PAY);

                IndependentPay.notifyCancel(this.adapter.pay, errorCode, errorMessage);
                break;
            default:
                ReporterUtils reporterUtils2 = ReporterUtils.getInstance();
                reporterUtils2.xmsdkReport(3712, ReportType.PAY);
                EventTracker.logCategoryEvent("pay_wx_fail", "pay");
                ReporterUtils.getInstance().report(3081);
                ReporterUtils.getInstance().xmsdkReport(175, ReportType.PAY);

                // Any code outside the cancel set, e.g. -1, reaches onError unchanged.
                IndependentPay.notifyErrorCallback(this.adapter.pay, errorCode, errorMessage);
        }
    }
}
