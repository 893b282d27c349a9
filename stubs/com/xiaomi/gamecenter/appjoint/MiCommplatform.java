// Stand-in for the game platform's pay and login SDK (outside code, not served).
// Init calls back finished; sign-in answers with a plain local account (a uid kept per install,
// a fresh session per sign-in). miUniPay opens the SDK's cashier (PayListActivity) with the extras
// it reads (a "_bundle" of "_mibuyinfo", "_appid", "_appkey", "_callback", "_subscribe",
// "_miappentry"); the cashier's result reaches the OnPayProcessListener through the SDK's
// PayCallback: -4006 paid, -4005 cancelled, -4000 / -4004 failed. Billing answers UNPAID for
// every payment; only a test's own call to setPaidForTest may make payments answer paid, and
// only a test's own call to setCouponsForTest gives the account coupons.
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.utils.SDKPaymentUtil;

import java.util.UUID;

public class MiCommplatform {
    /** Codes the callers test for. */
    static final int INIT_FINISHED = -2001;
    static final int LOGIN_SUCCESS = -3007;

    private static final String PREFS = "mi_local_account";
    private static final String KEY_UID = "uid";

    private static volatile MiCommplatform instance;
    /** Set only by tests (setPaidForTest); no app code calls it. */
    private static volatile boolean paidForTest;
    /** The account's coupons in fen; set only by tests (setCouponsForTest). */
    private static volatile int[] couponsForTest = new int[0];

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context applicationContext;
    private MiAppInfo miAppInfo = new MiAppInfo();
    private boolean touch = true;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            synchronized (MiCommplatform.class) {
                if (instance == null) {
                    instance = new MiCommplatform();
                }
            }
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        MiCommplatform platform = getInstance();
        platform.applicationContext = context.getApplicationContext();
        if (appInfo != null) {
            platform.miAppInfo = appInfo;
        }
        if (listener != null) {
            platform.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.finishInitProcess(INIT_FINISHED, "init finished");
                }
            });
        }
    }

    /** For tests only: makes later purchases answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static boolean isPaidForTest() {
        return paidForTest;
    }

    /** For tests only: gives the signed-in account coupons of these amounts in fen (none clears). */
    public static void setCouponsForTest(int... amounts) {
        couponsForTest = amounts.clone();
    }

    public static int[] getCouponsForTest() {
        return couponsForTest.clone();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public MiAppInfo getMiAppInfo() {
        return miAppInfo;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener, int loginType, String loginChannel, String extra) {
        if (applicationContext == null) {
            applicationContext = activity.getApplicationContext();
        }
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString(), "local", null, uid);
        miAppInfo.setAccount(account);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_SUCCESS, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (applicationContext == null) {
            applicationContext = activity.getApplicationContext();
        }
        SDKPaymentUtil.pay(activity, miAppInfo, buyInfo, listener);
    }
}
