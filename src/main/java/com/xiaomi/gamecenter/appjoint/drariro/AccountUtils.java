/*
 * Gives a single static login call for third-party accounts, handing the work to
 * DrariroLoginForThirdAccount unless a patch hook answers first.
 */
package com.xiaomi.gamecenter.appjoint.drariro;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.xiaomi.gamecenter.drariro.msg.AccountProto;

/**
 * Static entry point for third-party account login over drariro.
 */
public final class AccountUtils {
    private static final String TAG = "AccountUtils";
    public static int loginState = -1;
    public static boolean loggedIn = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two patch hooks are tried in turn, and the first that reports the call as handled supplies
     * the returned LoginRsp. If neither does, a DrariroLoginForThirdAccount is built from the same
     * arguments, with true as its sixth argument. The value its login call returns is passed back
     * unchanged.
     */
    public static AccountProto.LoginRsp login(Context appCtx, int accountType, String miid, String st
            , String ph, MiAppEntry appInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appCtx, accountType, miid, st, ph, (byte) 1, appInfo}, null, changeQuickRedirect, true, 741, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE, MiAppEntry.class}, AccountProto.LoginRsp.class);
        if (proxyResult.isSupported) {
            return (AccountProto.LoginRsp) proxyResult.result;
        }
        PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[]{appCtx, Integer.valueOf(accountType), miid, st, ph, (byte) 1, appInfo}, null, changeQuickRedirect, true, 742, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE, MiAppEntry.class}, AccountProto.LoginRsp.class);
        if (proxyResult2.isSupported) {
            return (AccountProto.LoginRsp) proxyResult2.result;
        }
        return new DrariroLoginForThirdAccount(appCtx, accountType, miid, st, ph, true, appInfo).login();
    }
}
