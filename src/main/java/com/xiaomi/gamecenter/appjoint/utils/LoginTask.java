/*
 * Runs the login flow on a background thread and blocks until it finishes. It sends a KEY_LOGIN
 * action through ActionTransfor with the login type in its extras, then waits on a private lock
 * that ActionWaitCallback releases. It then reads the account and account type from the filled-in
 * action and reports the result according to its code and account. Finally it resets touch and
 * hands resultCode and the account, which may be null, to SDKAccountUtil.access$17700.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.wali.gamecenter.report.ReportType;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.ui.ActionTransfor;
import com.xiaomi.gamecenter.appjoint.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 登录任务
 */
public final class LoginTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 登录类型
    final int loginType;

    // 调用处 Activity
    final Activity activity;

    LoginTask(int loginType, Activity activity) {
        this.loginType = loginType;
        this.activity = activity;
    }

    @Override
    public final void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1436, new Class[0], Void.TYPE).isSupported) {

            return;
        }

        // A fresh zero-length array serves only as the monitor shared with ActionWaitCallback, so
        // each run waits on its own lock.
        final byte[] lock = new byte[0];

        // 构造登录 Action 数据
        ActionTransfor.DataAction action = new ActionTransfor.DataAction();
        action.extras.putInt("miLoginType", loginType);

        // 发送 KEY_LOGIN Action
        Logger.verbose(Logger.TAG_ACTION, "start MiClassKey.KEY_LOGIN");
        // The same action object is both the request and the callback's target, so the results
        // copied in by onAction are read from it after the wait.
        ActionTransfor.sendAction(activity, MiClassKey.KEY_LOGIN, action, new ActionWaitCallback(this, action, lock));
        // The thread stays blocked until notifyAll is called on lock. An interrupt also ends the
        // wait, and the exception is ignored.
        synchronized (lock) {
            try {
                // 等待任务结束
                lock.wait();
            } catch (Exception ignored) {
            }
        }

        Logger.verbose(Logger.TAG_ACTION, "MiClassKey.KEY_LOGIN back with " + action.resultCode);

        MiAccountInfo accountInfo = action.extras.getParcelable("account"); // 获取账号信息
        int accountType = action.extras.getInt("accountType"); // 获取账号类型
        // A missing account takes priority over resultCode: even a -3007 result with no account
        // takes this branch and reports 2047.
        if (accountInfo == null) {
            ServiceToken.clear(AccountType.AccountType_App);
            ServiceToken.clear(AccountType.AccountType_MI);
            EventTracker.track("nlogin_use_oauth_failed_infoempty", "login");
            ReporterUtils.getInstance().xmsdkReport(2047, ReportType.LOGIN);
        } else {
            // -3007 with an account is the success code, as BindingListener also treats it, and
            // the account is stored only in this branch.
            if (action.resultCode == -3007) {
                Logger.info(Logger.TAG_ACCOUNT, "pkgName:" + activity.getPackageName() + ",code:" + action.resultCode);
                EventTracker.trackWithValue("nlogin_success", "login", accountType + "|" + accountInfo.getUid(), null);
                EventTracker.track("nlogin_use_oauth_end", "login");
                ReporterUtils.FastXmsdkReport(activity, 20, accountInfo.getUid(), true);
                // com.xiaomi 登录成功
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setCode("20").setType(ReportType.LOGIN)
                        .setAccountType(String.valueOf(accountType)).setLoginType(String.valueOf(accountType)).build());
                // 上报登录成功
                ReporterUtils.getInstance().xmsdkReport(2045, ReportType.LOGIN);
                ReporterUtils.getInstance().xmsdkReportOpenId(accountInfo.getUid());
                MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo); // 保存账号信息
            } else if (action.resultCode == -3006) {
                // com.xiaomi 登录取消
                ServiceToken.clear(AccountType.AccountType_App);
                ServiceToken.clear(AccountType.AccountType_MI);
                EventTracker.track("nlogin_cancel", "login");
                ReporterUtils.getInstance().xmsdkReport(2048, ReportType.LOGIN);
                // 上报登录取消
                ReporterUtils.getInstance().xmsdkReport(10, ReportType.LOGIN);
            } else {
                // com.xiaomi 登录失败
                ServiceToken.clear(AccountType.AccountType_App);
                ServiceToken.clear(AccountType.AccountType_MI);
                EventTracker.track("nlogin_use_oauth_failed", "login");
                ReporterUtils.getInstance().xmsdkReport(2046, ReportType.LOGIN);
            }
        }

        // Touch is reset only after the wait, on every path.
        MiCommplatform.getInstance().setTouch(false);

        // The log message depends only on whether accountInfo is null, not on resultCode.
        Logger.info("MIO-LoginInfo", (accountInfo == null ? "Login failed: MiAccountInfo is null" : "Login success"));
        // 调用 Login 回调
        SDKAccountUtil.access$17700(action.resultCode, accountInfo);
    }

}
