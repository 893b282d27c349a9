/*
 * Maps the outcome of a local pay flow to SDK result codes passed to SDKPaymentUtil.access$17700:
 * -4000 or -4004 on failure, -4006 on success, -4005 on cancel. Each case first shows a toast or
 * records success, then tracks and reports the event. It matches IndependentPayCallback, except
 * that success reports 153 to both reporters and then 3090 instead of 3103.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 支付回调
 */
public final class PayCallback implements PayCallback2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    // CP 订单号
    final String cpOrderId;

    PayCallback(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    @Override
    public final void onFail(int errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorDesc}, this, changeQuickRedirect, false, 1448, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only errorCode 713 or 606 changes the result to -4004. For example, errorCode 606 yields
        // -4004 and errorCode 1 yields -4000.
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
        if (PatchProxy.proxy(new Object[]{Json}, this, changeQuickRedirect, false, 1447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // If an account type is stored for this order, its ordinal is added to the success event
        // and report 153. With none, plain versions are sent.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(cpOrderId);
        if (type != null) {
            EventTracker.trackWithValue("pay_success", "pay", String.valueOf(type.ordinal()), null);
            ReporterUtils.getInstance().report(153, String.valueOf(type.ordinal()));
        } else {
            EventTracker.track("pay_success", "pay");
            ReporterUtils.getInstance().report(153);
        }
        // This xmsdk report of 153 has no counterpart in IndependentPayCallback's success path.
        ReporterUtils.getInstance().xmsdkReport(153, ReportType.PAY);
        EventTracker.track("code_local_success", "pay");
        ReporterUtils.getInstance().report(3090);
        ReporterUtils.getInstance().xmsdkReport(3090, ReportType.PAY);
        // The value logged is Json, not the cpOrderId field.
        Logger.debug(Logger.TAG_PAY, "支付成功cpOrderId= " + Json);
        SDKPaymentUtil.access$17700(-4006, null);
    }

    @Override
    public final void onCancel(int errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorDesc}, this, changeQuickRedirect, false, 1449, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The toast is shown with the raw errorCode, while the result code is fixed at -4005.
        ToastUtil.show(errorCode, errorDesc, null);
        EventTracker.track("pay_cancel", "pay");
        ReporterUtils.getInstance().report(155);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);
        Logger.debug(Logger.TAG_PAY, "支付取消 code = " + errorCode + " msg = " + errorDesc);
        SDKPaymentUtil.access$17700(-4005, null);
    }

}
