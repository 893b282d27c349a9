/*
 * Checks on a background thread whether the signed-in account of an app-type game is already
 * bound, and ends by calling exactly one of the listener's onBindError, onBound or onNeedBind,
 * unless run throws first. Creating the object starts the check, because the constructor hands it
 * to the shared executor. Run checks the entry, app id, account type and stored service token in
 * that order, then queries the server. When the account is bound, it rewrites the per-package
 * token so that it carries the bound fuid, and stores that token in place of the old one.
 */
package com.xiaomi.gamecenter.appjoint.drariro;

import android.content.Context;
import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.MessageFactory;
import com.xiaomi.gamecenter.appjoint.ui.OnBindCheckListener;
import com.xiaomi.gamecenter.appjoint.utils.AccountType;
import com.xiaomi.gamecenter.appjoint.utils.HyUtils;
import com.xiaomi.gamecenter.appjoint.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.TokenUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.hy.dj.model.ServiceToken;

import org.xiaomi.gamecenter.drariro.msg.AccountProto;

public class AccountIsBindCheck implements Runnable {
    private Context context;
    private static String TAG = Logger.TAG + ".AccountIsBindCheck";
    private OnBindCheckListener listener;
    private MiAppEntry entry;

    private String appId;
    private AccountType accountType;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountIsBindCheck(Context context, OnBindCheckListener onBindCheckListener, MiAppEntry miAppEntry) {
        this.entry = miAppEntry;
        this.context = context;
        listener = onBindCheckListener;
        // Fields are assigned before the task is submitted, so run always sees them; the listener
        // is called on the executor's thread, not the caller's.
        HyUtils.getExecutor().execute(this);
    }

    @Override
    public void run() {
        // When the proxy reports the call as handled, the check is skipped and the listener hears
        // nothing.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 739, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 3717 marks the start. Each early return below, except a missing package token, reports a
        // distinct code from 3718 to 3724, and 3725/3726 mark bound/unbound.
        ReporterUtils.getInstance().xmsdkReport(3717, ReportType.PAY);
        if (entry == null) {
            ReporterUtils.getInstance().xmsdkReport(3718, ReportType.PAY);
            listener.onBindError("appInfo为空");
            return;
        }

        appId = entry.getNewAppId();
        if (TextUtils.isEmpty(appId)) {
            ReporterUtils.getInstance().xmsdkReport(3719, ReportType.PAY);
            listener.onBindError("appId为空");
            return;
        }

        accountType = PackgeInfoHelper.getInstance().getAccountType(appId);
        if (accountType == null) {
            ReporterUtils.getInstance().xmsdkReport(3720, ReportType.PAY);
            listener.onBindError("AccountType Null");
            return;
        }

        // Only AccountType_App continues; every other known type ends as an error.
        if (AccountType.AccountType_App != accountType) {
            ReporterUtils.getInstance().xmsdkReport(3721, ReportType.PAY);
            listener.onBindError("AccountType is NOT APP");
            return;
        }

        ServiceToken loadServiceToken = TokenUtils.loadServiceToken(context);
        if (loadServiceToken == null) {

            ReporterUtils.getInstance().xmsdkReport(3722, ReportType.PAY);
            listener.onBindError("serviceToken Null");
            return;
        }

        // Both uid and openId must be decimal text, or parseLong throws out of run before any
        // report or listener call.
        AccountProto.OpenIdIsBindMidRsp openIdIsBindMidRsp = MessageFactory.queryOpenIdIsBindMid(context, Long.parseLong(loadServiceToken.getUid()), Long.parseLong(loadServiceToken.getOpenId()),entry);
        Logger.debug(TAG, "openIdIsBindMidRsp " + openIdIsBindMidRsp);
        if (openIdIsBindMidRsp == null) {
            ReporterUtils.getInstance().xmsdkReport(3723, ReportType.PAY);
            listener.onBindError("openIdIsBindMidRsp信息为空");
            return;
        }
        int bindCode = openIdIsBindMidRsp.getRetCode();
        // Any code other than 200 clears the stored token before the error is reported.
        if (bindCode != 200) {
            TokenUtils.clearToken(context);
            ReporterUtils.getInstance().xmsdkReport(3724, ReportType.PAY);
            listener.onBindError("bind异常" + bindCode);
            return;
        }
        if (openIdIsBindMidRsp.getAlreadyBind()) {
            //已绑定情况
            long alreadyBindFuid = openIdIsBindMidRsp.getAlreadyBindFuid();
            // The bound fuid as decimal text, e.g. 12345 becomes "12345".
            String fakeFuid = String.valueOf(alreadyBindFuid);

            // loadForPackage may return null; the listener is then told of the error.
            com.xiaomi.gamecenter.appjoint.protocol.ServiceToken oldAppServiceToken = com.xiaomi.gamecenter.appjoint.protocol.ServiceToken.loadForPackage(entry.getNewAppId());
            if (oldAppServiceToken == null) {
                listener.onBindError("oldAppServiceToken Null");
                return;
            }
            // String.replace swaps every literal occurrence of the old service token in the raw
            // JSON, so if the JSON holds "abc" once and fakeFuid is "12345", that spot now reads
            // "12345"; the edited JSON is then saved with the checked account type.
            com.xiaomi.gamecenter.appjoint.protocol.ServiceToken newAppServiceToken = com.xiaomi.gamecenter.appjoint.protocol.ServiceToken.saveFromJson(oldAppServiceToken.getRawJson().replace(oldAppServiceToken.getServiceToken(), fakeFuid), accountType);
            GeneralStatInfo.setFuid(alreadyBindFuid);

            // Clearing before saving leaves the rewritten token as the only stored one, saved
            // against the openId from the earlier token.
            TokenUtils.clearToken(context);
            TokenUtils.saveToken(context, newAppServiceToken, String.valueOf(loadServiceToken.getOpenId()));
            ReporterUtils.getInstance().xmsdkReport(3725, ReportType.PAY);
            listener.onBound();
        } else {
            // Unlike the bound path, the report here is sent before the listener call.
            ReporterUtils.getInstance().xmsdkReport(3726, ReportType.PAY);
            //未绑定情况
            listener.onNeedBind();
        }
    }
}
