/*
 * Creates a unified payment order off the main thread and turns the server reply into a callback.
 * The constructor stores the context, app credentials, purchase info, pay type and callback.
 * onPreExecute reports the start, doInBackground sends the order request with the pay type, and
 * onPostExecute sorts the returned string. Each lifecycle method first asks PatchProxy whether a
 * replacement is supported and, if so, returns early without running its own body. A reply is
 * either a short status code, which becomes an error callback, or JSON whose order fields go to
 * onOrderCreated.
 */
package com.xiaomi.gamecenter.appjoint.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.protocol.MessageRequestCreateUnifiedOrder;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUniOrderTask extends AsyncTask {
    /**
     * Shared by every instance and passed to each PatchProxy check on this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String appId;
    private String appKey;
    private String payType;
    private MiBuyInfo buyInfo;
    private PayCallback callback;

    public CreateUniOrderTask(Context context, String appId, String appKey, MiBuyInfo buyInfo, String payType,
                              PayCallback callback) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.buyInfo = buyInfo;
        this.payType = payType;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0], Void.TYPE).isSupported)
            return;
        ReporterUtils.getInstance().xmsdkReport(3677, ReportType.PAY);
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Two proxy checks run in turn, first for the Object[] signature and then for the
        // Integer[] one; the first supported result is returned and no request is built.
        PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 831, new Class[]{Object[].class}, Object.class);
        if (bridgeProxy.isSupported) {
            return bridgeProxy.result;
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(Integer[]) params}, this, changeQuickRedirect, false, 829, new Class[]{Integer[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The request is built on each run from the fields set in the constructor.
        MessageRequestCreateUnifiedOrder messageRequestCreateUnifiedOrder = new MessageRequestCreateUnifiedOrder(context, appId, appKey, buyInfo);
        // Patch hook of the order request for the given pay type
        PatchProxyResult requestProxy = PatchProxy.proxy(new Object[]{payType}, messageRequestCreateUnifiedOrder,
                MessageRequestCreateUnifiedOrder.changeQuickRedirect, false, 885, new Class[]{String.class}, String.class);
        if (requestProxy.isSupported) {
            return (String) requestProxy.result;
        }
        // The string returned here is the result that onPostExecute receives.
        return messageRequestCreateUnifiedOrder.sendRequest(new String[]{payType});
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 830, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        // The background result is treated as a String; a null or empty value means there was no
        // usable reply.
        String tokenInfo = (String) result;
        if (PatchProxy.proxy(new Object[]{tokenInfo}, this, changeQuickRedirect, false, 828, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        super.onPostExecute(tokenInfo);
        if (TextUtils.isEmpty(tokenInfo)) {
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3680, ReportType.PAY);
            if (callback != null) {
                callback.onError(3087, "获取支付列表失败");
            }
            return;
        }
        // These specific codes are checked before the general short-code rule, so each gets its
        // own report code and message.
        if ("5010".equals(tokenInfo)) {
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3681, ReportType.PAY);
            if (callback != null) {
                callback.onError(3087, "您已经支付过了");
            }
            return;
        }

        if ("3523".equals(tokenInfo)) {
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3683, ReportType.PAY);
            if (callback != null) {
                callback.onError(3523, "连续订阅付费失败");
            }
            return;
        }

        // Any other reply shorter than five characters, apart from "200", is treated as a status
        // code. For example, "401" is reported with its text and mapped to error 3087, while "200"
        // or any longer text goes on to JSON parsing.
        if (!"200".equals(tokenInfo) && tokenInfo.length() < 5) {
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            ReportInfo reportInfo = new ReportInfo.Builder().setCode("3679").setReportType(ReportType.PAY).setMessage(tokenInfo).build();
            reporterUtils.report(reportInfo);

            if (callback != null) {
                callback.onError(3087, "获取支付列表失败");
            }
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(tokenInfo);
            String orderId = jsonObj.optString("orderId");
            // optLong gives 0 when feeValue is missing, so the fee string becomes "0". optString
            // gives empty text for a missing orderId or displayName.
            long feeValue = jsonObj.optLong("feeValue");
            String dispName = jsonObj.optString("displayName");
            String feeValueString = String.valueOf(feeValue);

            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3678, ReportType.PAY);
            // The fee reaches the callback as text, and the last argument is always null here.
            callback.onOrderCreated(orderId, dispName, feeValueString, null);

        } catch (JSONException e) {
            // A parse failure is reported and passed to the callback as an error.
            ReporterUtils reporterUtils = ReporterUtils.getInstance();
            reporterUtils.xmsdkReport(3682, ReportType.PAY);
            e.printStackTrace();
            if (callback != null) {
                callback.onError(3087, "获取支付列表失败");
            }
        }
    }
}
