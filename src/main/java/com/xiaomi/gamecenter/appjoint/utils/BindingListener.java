/*
 * Handles the result of an account binding flow started for an Activity. Cancel codes only log.
 * Success codes start a CouponReceiveTask on HyUtils' executor. Any other code posts message 100
 * with the Activity to SDKAccountUtil.handler.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 绑定 Listener
 */
public final class BindingListener implements OnLoginProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 调用处 Activity
    final Activity activity;

    BindingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void finishLoginProcess(int error, MiAccountInfo accountInfo) {
        if (PatchProxy.proxy(new Object[]{error, accountInfo}, this, changeQuickRedirect, false, 1439, new Class[]{Integer.TYPE, MiAccountInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both -3201 and -3006 are treated as cancel and do nothing beyond logging. No branch
        // reads accountInfo.
        switch (error) {
            case -3201: {
                // user cancel
                Logger.debug(Logger.TAG_ACCOUNT, "binding cancel.");
                break;
            }
            case -3007:
            case -3204: {
                // user agree
                Logger.debug(Logger.TAG_ACCOUNT, "binding success.");
                // The coupon claim runs off the calling thread, and the task keeps this listener
                // so it can reach its Activity.
                HyUtils.getExecutor().execute(new CouponReceiveTask(this));
                break;
            }
            case -3006: {
                // user cancel
                Logger.debug(Logger.TAG_ACCOUNT, "binding cancel.");
                break;
            }
            default: {
                // bind fail
                Logger.debug(Logger.TAG_ACCOUNT, "binding fail.");
                // Any code not listed above, for example 0, ends here and posts message 100.
                SDKAccountUtil.handler.sendMessage(SDKAccountUtil.handler.obtainMessage(100, activity));
            }
        }
    }

}
