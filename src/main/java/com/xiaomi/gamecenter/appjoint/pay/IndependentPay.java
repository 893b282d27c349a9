/*
 * Payment entry point kept as one shared instance: init builds it once, which also initializes
 * reporting and HyDJ, and getInstance hands it out, so init must run first. pay checks the service
 * token and pay type, then starts a CreateUniOrderTask with an adapter for that type,
 * WxPayCallbackAdapter or AlipayPayCallback. The adapters later call the static helpers here,
 * which route success, cancel and error to the PayCallback2 stored by the latest pay call. Each
 * method first lets a patch hook replace its body.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public class IndependentPay {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the first successful init and not replaced afterwards.
     */
    private static volatile IndependentPay instance;

    private String appId;
    private String appKey;
    private String payType;

    /**
     * Package-visible so adapters can reach them: WxPayCallbackAdapter passes activity to HyDJ,
     * and the notify helpers read listener.
     */
    Activity activity;
    PayCallback2 listener;

    public static void init(Activity activity, String appId, String appKey) {
        if (PatchProxy.proxy(new Object[]{activity, appId, appKey}, null, changeQuickRedirect, true,
                833, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Arguments are checked on every call, so a bad init throws even when an instance already
        // exists.
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("context\u3001appid \u3001appkey must not be null");
        }
        // A later init with different arguments is ignored, and the first activity and keys stay
        // in use.
        if (instance == null) {
            instance = new IndependentPay(activity, appId, appKey);
        }
    }


    public static IndependentPay getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 832, new Class[0], IndependentPay.class);
        if (proxy.isSupported) {
            return (IndependentPay) proxy.result;
        }
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("please LocalPay.init() in application before use this method");
        }
    }

    /**
     * Calling this constructor directly initializes ReporterUtils and HyDJ but does not set the
     * shared instance.
     */
    public IndependentPay(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        ReporterUtils.init(activity, appId);
        HyDJ.init(activity, appId, appKey);
    }

    public final void pay(String openId, MiBuyInfo buyInfo, String payType, PayCallback2 listener2) {
        if (PatchProxy.proxy(new Object[]{openId, buyInfo, payType, listener2}, this, changeQuickRedirect,
                false, 834, new Class[]{String.class, MiBuyInfo.class, String.class, PayCallback2.class}, Void.TYPE).isSupported)
            return;
        // Overwrites the listener of any earlier call, so results still arriving for an earlier
        // order go to this listener.
        this.listener = listener2;
        this.payType = payType;
        ServiceToken serviceToken = ServiceToken.loadForPackage(this.appId);
        // Without a service token for this appId no order is made, and the error goes to the new
        // listener with code -1.
        if (serviceToken == null) {
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3697, ReportType.PAY);
            this.notifyError(-1, "ServiceToken is NULL");
            return;
        }

        // A null payType makes this switch throw NullPointerException.
        switch (this.payType) {
            case "WXWAP":
                // If a patch handles this case, no task is started.
                if (!PatchProxy.proxy(new Object[]{buyInfo}, this, changeQuickRedirect, false, 835,
                        new Class[]{MiBuyInfo.class}, Void.TYPE).isSupported) {
                    ReporterUtils reporterUtils = ReporterUtils.getInstance();
                    reporterUtils.xmsdkReport(3707, ReportType.PAY);
                    // The task sends the order request and then calls the adapter; new Integer[0]
                    // matches the cast in CreateUniOrderTask.doInBackground.
                    new CreateUniOrderTask(this.activity, this.appId, this.appKey, buyInfo, "WXWAP", new WxPayCallbackAdapter(this)).
                            execute(new Integer[0]);
                }
                break;
            case "ALIPAY":
                if (!PatchProxy.proxy(new Object[]{buyInfo}, this, changeQuickRedirect, false, 836,
                        new Class[]{MiBuyInfo.class}, Void.TYPE).isSupported) {
                    ReporterUtils reporterUtils = ReporterUtils.getInstance();
                    reporterUtils.xmsdkReport(3700, ReportType.PAY);
                    new CreateUniOrderTask(this.activity, this.appId, this.appKey, buyInfo, "ALIPAY", new AlipayPayCallback(this)).
                            execute(new Integer[0]);
                }
                break;
            // Matching is case-sensitive, so e.g. lowercase "wxwap" also ends here with error -1.
            default:
                ReporterUtils reporterUtils = ReporterUtils.getInstance();
                reporterUtils.xmsdkReport(3698, ReportType.PAY);
                this.notifyError(-1, "UNKNOWN PAYMENT TYPE");
                break;
        }
        // Runs after every case of the switch, the unknown type included; only the missing-token
        // path returns before it.
        EventTracker.logEvent("get_paylist_create");
        ReporterUtils.getInstance().report(3088);
    }

    final void notifyError(int code, String error) {
        if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false,
                838, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors are dropped when no listener was given.
        if (listener != null) {
            this.listener.onError(code, error);
        }
    }

    /**
     * Gives a static and then a per-instance patch hook the chance to supply the purchase before
     * building it from the order values.
     */
    static OrderPurchase createOrderPurchase(IndependentPay pay, String orderId, String displayName, String feeValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pay, orderId, displayName, feeValue}, null, changeQuickRedirect,
                true, 842, new Class[]{IndependentPay.class, String.class, String.class, String.class}, OrderPurchase.class);
        if (proxy.isSupported) {
            return (OrderPurchase) proxy.result;
        }
        // Per-instance patch hook before building the purchase
        PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{orderId, displayName, feeValue}, pay, changeQuickRedirect,
                false, 837, new Class[]{String.class, String.class, String.class}, OrderPurchase.class);
        if (innerProxy.isSupported) {
            return (OrderPurchase) innerProxy.result;
        }
        OrderPurchase purchase = new OrderPurchase();
        purchase.setMiOrderId(orderId);
        purchase.setDisplayName(displayName);
        purchase.setFeeValue(feeValue);
        return purchase;
    }

    static void notifyErrorCallback(IndependentPay pay, int code, String error) {
        if (PatchProxy.proxy(new Object[]{pay, code, error}, null, changeQuickRedirect, true,
                841, new Class[]{IndependentPay.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static forwarders like this let the adapter classes reach instance methods without
        // holding the listener themselves.
        pay.notifyError(code, error);
    }

    static void notifyOKCallback(IndependentPay pay, String result) {
        if (PatchProxy.proxy(new Object[]{pay, result}, null, changeQuickRedirect, true,
                844, new Class[]{IndependentPay.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The per-instance hook can take over delivery; otherwise onSuccess goes to the current
        // listener, if any.
        if (!PatchProxy.proxy(new Object[]{result}, pay, changeQuickRedirect, false,
                840, new Class[]{String.class}, Void.TYPE).isSupported) {
            PayCallback2 listener = pay.listener;
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }

    static void notifyCancel(IndependentPay pay, int code, String error) {
        if (PatchProxy.proxy(new Object[]{pay, code, error}, null, changeQuickRedirect, true,
                843, new Class[]{IndependentPay.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same two-stage hook as notifyOKCallback, ending in onCancel with the code and message
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{code, error}, pay, changeQuickRedirect, false,
                839, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            PayCallback2 listener = pay.listener;
            if (listener != null) {
                listener.onCancel(code, error);
            }
        }
    }
}
