/*
 * Runs an anonymous login on a worker thread in two requests: first an anonymous login, then a
 * service token for the fuid that login returns. On success it stores the token and the account,
 * reports success, and passes -3007 to SDKAccountUtil.access$17700. Each of the four failure
 * checks clears both App and MI service tokens, passes -3000 with no account to that same method,
 * and returns early. After success it fetches login coupon info. If there is one, it stores it in
 * SDKAccountUtil's static fields and posts message 100 with the Activity to
 * SDKAccountUtil.handler.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.android.volley.VolleyLog;
import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.GeneralStatInfo;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.LogConfig;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.HttpRequest_LoginCouponInfo;
import com.xiaomi.gamecenter.appjoint.protocol.MessageFactory;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import org.xiaomi.gamecenter.drariro.msg.LoginProto;

/**
 * 匿名登录任务
 */
public final class AnonymousLoginTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 调用处 Activity
    final Activity activity;

    // 额外消息
    final String extraInfo;

    // 游戏信息
    final MiAppEntry appEntry;

    AnonymousLoginTask(Activity activity, String extraInfo, MiAppEntry appEntry) {
        this.activity = activity;
        this.extraInfo = extraInfo;
        this.appEntry = appEntry;
    }

    @Override
    public final void run() {
        // If PatchProxy reports the call as handled through changeQuickRedirect, none of the login
        // below runs.
        boolean anonymousLoginToken = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1438, new Class[0], Void.TYPE).isSupported;
        if (anonymousLoginToken) {

            return;
        }

        LoginProto.AnonymousLoginV2Rsp loginRsp = MessageFactory.anonymousLogin(activity, extraInfo, appEntry); // 匿名登录
        // Touch is reset right after the first request, whatever its outcome, so it is already
        // false on every return path below.
        MiCommplatform.getInstance().setTouch(false);
        // A null reply is reported under both 2402 and 2403. A non-200 code below reports 2402
        // with the code, plus 2404.
        if (loginRsp == null) {
            ServiceToken.clear(AccountType.AccountType_App);
            ServiceToken.clear(AccountType.AccountType_MI);
            Logger.info(Logger.TAG_ACCOUNT, "AnonymousLogin. loginRsp: null");
            SDKAccountUtil.access$17700(-3000, null);
            EventTracker.track("nlogin_use_anonymous_failed", "login");
            ReporterUtils.getInstance().xmsdkReport(2402, ReportType.LOGIN);
            ReporterUtils.getInstance().xmsdkReport(2403, ReportType.LOGIN);
            return;
        }

        // 登录失败
        if (loginRsp.getRetCode() != 200) {
            // Any retCode other than 200 counts as failure. For example, a 401 is logged, tracked
            // and reported with the error code string "401".
            Logger.info(Logger.TAG_ACCOUNT, "AnonymousLogin. loginRsp: " + loginRsp.getRetCode()); // 打印状态码
            ServiceToken.clear(AccountType.AccountType_App);
            ServiceToken.clear(AccountType.AccountType_MI);
            SDKAccountUtil.access$17700(-3000, null);
            EventTracker.trackWithValue("nlogin_use_anonymous_failed", "login", String.valueOf(loginRsp.getRetCode()), null);
            ReporterUtils.getInstance().xmsdkReport(2402, String.valueOf(loginRsp.getRetCode()), true);
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setType(ReportType.LOGIN)
                    .setCode("2404").setErrorCode(String.valueOf(loginRsp.getRetCode())).build());
            return;
        }

        PackgeInfoHelper.getInstance().setAppEntry(appEntry);

        // The fuid from the login reply goes into the log config here and is also the key for the
        // service token request below.
        LogConfig.setFuid(loginRsp.getFuid());

        // 登录成功
        MiAccountInfo accountInfo = new MiAccountInfo(loginRsp.getOpenId(), loginRsp.getSession(),
                null, null, loginRsp.getUnionId());
        // accountInfo is built before the token request, but it is only stored and reported if the
        // token step succeeds.
        LoginProto.GetServiceTokenRsp tokenRsp = MessageFactory.getServiceToken(activity, loginRsp.getFuid(), "app", appEntry);
        // Token failures follow the login failures but report 2405 for a null reply or 2406 for a
        // non-200 code.
        if (tokenRsp == null) {
            ReporterUtils.getInstance().xmsdkReport(2405, ReportType.LOGIN);
            ServiceToken.clear(AccountType.AccountType_App);
            ServiceToken.clear(AccountType.AccountType_MI);
            EventTracker.track("nlogin_use_anonymous_failed", "login");
            ReporterUtils.getInstance().xmsdkReport(2402, ReportType.LOGIN);
            Logger.info(Logger.TAG_ACCOUNT, "AnonymousLogin. tokenRsp: null");
            SDKAccountUtil.access$17700(-3000, null);
            return;
        }

        if (200 != tokenRsp.getRetCode()) {
            ServiceToken.clear(AccountType.AccountType_App);
            ServiceToken.clear(AccountType.AccountType_MI);
            Logger.info(Logger.TAG_ACCOUNT, "AnonymousLogin. tokenRsp: " + tokenRsp.getRetCode());
            SDKAccountUtil.access$17700(-3000, null);
            EventTracker.trackWithValue("nlogin_use_anonymous_failed", "login", String.valueOf(tokenRsp.getRetCode()), null);
            ReporterUtils.getInstance().xmsdkReport(2402, String.valueOf(tokenRsp.getRetCode()), true);
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setType(ReportType.LOGIN)
                    .setCode("2406").setErrorCode(String.valueOf(tokenRsp.getRetCode())).build());
            return;
        }

        String serviceToken = tokenRsp.getServiceToken();
        // 不输出 Token 内容
        Logger.verbose(VolleyLog.TAG, "GetServiceToken " + (serviceToken == null ? "null" : "received"));
        // Anonymous login always yields the App account type, and its ordinal is the value that
        // the success events and reports carry.
        AccountType accountType = AccountType.AccountType_App;
        ServiceToken.clear(accountType); // 清除之前的 Ticket
        ServiceToken token = ServiceToken.save(serviceToken, accountType); // 保存 Ticket

        GeneralStatInfo.setFuid(loginRsp.getFuid());
        // The saved token replaces any previous one: it is cleared first, then saved under the
        // openId as a string.
        TokenUtils.clearToken(activity);
        TokenUtils.saveToken(activity, token, String.valueOf(loginRsp.getOpenId()));

        // 保存控制信息
        PackgeInfoHelper.getInstance().putAccountType(appEntry.getNewAppId(), accountType);
        int accountTypeValue = accountType.ordinal();

        // com.xiaomi 登录成功
        EventTracker.trackWithValue("nlogin_success", "login", accountTypeValue + "|" + accountInfo.getUid(), null);
        EventTracker.track("nlogin_use_anonymous_success", "login");
        ReporterUtils.FastXmsdkReport(activity, 20, accountInfo.getUid(), true);
        ReporterUtils.getInstance().report(new ReportInfo.Builder().setCode("20").setType(ReportType.LOGIN)
                .setAccountType(String.valueOf(accountTypeValue)).setLoginType(String.valueOf(accountTypeValue)).build());
        ReporterUtils.getInstance().xmsdkReport(2401, ReportType.LOGIN);
        ReporterUtils.getInstance().xmsdkReportOpenId(accountInfo.getUid());
        // 保存账号信息
        MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);

        Logger.info("MIO-LoginInfo", "anonymous Login success");
        // Success is signalled before the coupon request, so the caller's login result does not
        // wait on it.
        SDKAccountUtil.access$17700(-3007, accountInfo);

        // This request runs synchronously on the same thread. A null result means there is no
        // coupon and nothing more happens.
        ActivityCouponInfo couponInfo = new HttpRequest_LoginCouponInfo(activity, appEntry).execute();
        if (couponInfo != null) {
            // couponAppEntry and couponInfo must be set before message 100 is sent, because
            // CouponReceiveTask later reads them and calls couponInfo.getId() directly.
            SDKAccountUtil.couponAppEntry = appEntry;
            SDKAccountUtil.couponInfo = couponInfo;
            SDKAccountUtil.handler.sendMessage(SDKAccountUtil.handler.obtainMessage(100, activity));
        }
    }

}
