/*
 * Bridges a created order to WeChat payment: when CreateUniOrderTask reports an order, it builds
 * an OrderPurchase through IndependentPay and starts HyDJ's wxPay with a WxPayResultCallback. When
 * the order fails, it reports this and forwards the error to the IndependentPay listener.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public final class WxPayCallbackAdapter implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the activity and listener that the whole WeChat flow uses; WxPayResultCallback reaches
     * it through this field.
     */
    final IndependentPay pay;

    /**
     * WX支付适配器（提供支付结果）
     */
    WxPayCallbackAdapter(IndependentPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onOrderCreated(String miOrderId, String displayName, String feeValue, String appId) {
        if (PatchProxy.proxy(new Object[]{miOrderId, displayName, feeValue, appId}, this, changeQuickRedirect,
                false, 846, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        ReporterUtils reporterUtils = ReporterUtils.getInstance();
        reporterUtils.xmsdkReport(3709, ReportType.PAY);
        // The fee arrives as the decimal string built from the reply's feeValue in
        // CreateUniOrderTask.
        OrderPurchase purchase = IndependentPay.createOrderPurchase(this.pay, miOrderId, displayName, feeValue);
        HyDJ.getInstance().wxPay(this.pay.activity, purchase, new WxPayResultCallback(this), false, false);
    }

    @Override
    public final void onError(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{errorCode, message}, this, changeQuickRedirect, false,
                845, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        ReporterUtils reporterUtils = ReporterUtils.getInstance();
        reporterUtils.xmsdkReport(3708, ReportType.PAY);
        // The error code from CreateUniOrderTask, 3087 or 3523, reaches the listener unchanged.
        IndependentPay.notifyErrorCallback(this.pay, errorCode, message);
    }
}
