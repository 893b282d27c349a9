/*
 * Turns the outcome of an independent pay flow into SDK result codes. Each callback shows a toast
 * or records success, tracks and reports the event, then passes a code to
 * SDKPaymentUtil.access$17700: -4000 or -4004 on failure, -4006 on success, -4005 on cancel.
 * cpOrderId is used only on success, to look up the account type recorded for the order.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 独立支付回调
 */
public final class IndependentPayCallback implements PayCallback2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    // CP 订单号
    final String cpOrderId;

    IndependentPayCallback(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    @Override
    public final void onFail(int errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorDesc}, this, changeQuickRedirect, false, 1451, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Failure defaults to -4000, and only errorCode 713 or 606 changes it to -4004. For
        // example, 713 gives -4004 and 500 keeps -4000.
        int code = -4000;
        ToastUtil.show(errorCode, errorDesc, null);
        EventTracker.track("pay_fail", "pay");
        ReporterUtils.getInstance().report(154);
        ReporterUtils.getInstance().xmsdkReport(154, ReportType.PAY);
        Logger.debug(Logger.TAG_PAY, "支付失败 code = " + errorCode + " msg = " + errorDesc);
        if (errorCode == 713 || errorCode == 606) {
            code = -4004;
        }
        SDKPaymentUtil.access$17700(code, null);
    }

    @Override
    public final void onSuccess(String Json) {
        if (PatchProxy.proxy(new Object[]{Json}, this, changeQuickRedirect, false, 1450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // When no account type was recorded for cpOrderId, the success event and report 153 go out
        // without the ordinal.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(cpOrderId);
        if (type != null) {
            EventTracker.trackWithValue("pay_success", "pay", String.valueOf(type.ordinal()), null);
            ReporterUtils.getInstance().report(153, String.valueOf(type.ordinal()));
        } else  {
            EventTracker.track("pay_success", "pay");
            ReporterUtils.getInstance().report(153);
        }
        // Reports 3103 mark this independent path; PayCallback reports 3090 at this point instead.
        EventTracker.track("code_independent_success", "pay");
        ReporterUtils.getInstance().xmsdkReport(3103, ReportType.PAY);
        ReporterUtils.getInstance().report(3103);
        // The value logged is the Json argument, not the cpOrderId field.
        Logger.debug(Logger.TAG_PAY, "支付成功cpOrderId= " + Json);
        SDKPaymentUtil.access$17700(-4006, null);
    }

    @Override
    public final void onCancel(int errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorDesc}, this, changeQuickRedirect, false, 1452, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Cancel always passes -4005, whatever errorCode is.
        ToastUtil.show(errorCode, errorDesc, null);
        EventTracker.track("pay_cancel", "pay");
        ReporterUtils.getInstance().report(155);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);
        Logger.debug(Logger.TAG_PAY, "支付取消 code = " + errorCode + " msg = " + errorDesc);
        SDKPaymentUtil.access$17700(-4005, null);
    }

}
