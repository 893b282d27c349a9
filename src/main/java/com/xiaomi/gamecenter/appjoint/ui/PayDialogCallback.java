/*
 * Listens to the bind dialog for one pay type and, for each outcome, sends a report whose event id
 * depends on whether payType is 101 or 100. Cancellation and dismissal both end in cancelPay with
 * the same code and message, while readiness builds an OrderPurchase and posts it to the
 * activity's handler. For any other payType no report is sent, but the closing action still runs.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.dialog.BindDialogListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public final class PayDialogCallback implements BindDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PayListActivity activity;
    /**
     * Selects the report ids below and is reused as the message code in onPurchaseReady, so the
     * handler dispatches on it.
     */
    final int payType;

    PayDialogCallback(PayListActivity payListActivity, int i) {
        this.activity = payListActivity;
        this.payType = i;
    }

    @Override
    public final void onSubscribeCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, payType 101 sends 3621 and 100 sends 3630; any other value sends nothing
        // but still cancels.
        if (101 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3621").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        } else if (100 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3630").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        }
        // Uses the same code and text as onPayDismissed, so the activity cannot tell these two
        // outcomes apart.
        this.activity.cancelPay(185, "取消订阅");
    }

    @Override
    public final void onPurchaseReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (101 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3623").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        } else if (100 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3632").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        }
        // The purchase is built from the activity's state at the moment the dialog reports
        // readiness and is logged in full before being sent.
        OrderPurchase purchase = this.activity.buildOrderPurchase();
        Logger.log(Logger.TAG, "免密支付参数purchase = " + purchase.toString());
        // obtainMessage(what, obj) stores payType as what and the purchase as obj; the handler
        // processes it on its own looper instead of inside this callback.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(this.payType, purchase));
    }

    @Override
    public final void onPayDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (101 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3624").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        } else if (100 == this.payType) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3633").setReportType(ReportType.PAY).setPayInfo(this.activity.payInfo).setSubscribeTag(this.activity.subscribeTag).build());
        }
        // Dismissal is treated like cancelling the subscription.
        this.activity.cancelPay(185, "取消订阅");
    }
}
