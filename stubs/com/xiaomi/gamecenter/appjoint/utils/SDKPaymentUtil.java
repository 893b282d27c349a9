// Stand-in for the game platform's SDK (outside code, not served):
// opens the cashier (PayListActivity) for a purchase, with the SDK's PayCallback registered under
// the "_callback" id, and hands the pay result code to the listener of the purchase in progress
// (payListener), on the main thread.
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.CallModel;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.ui.PayListActivity;

public final class SDKPaymentUtil {
    public static volatile OnPayProcessListener payListener;

    private SDKPaymentUtil() {
    }

    public static void pay(Activity activity, MiAppInfo appInfo, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        payListener = listener;
        Bundle bundle = new Bundle();
        bundle.putParcelable("_mibuyinfo", buyInfo);
        bundle.putString("_appid", appInfo.getAppId());
        bundle.putString("_appkey", appInfo.getAppKey());
        bundle.putLong("_callback", CallModel.add(new PayCallback(buyInfo.getCpOrderId())));
        bundle.putBoolean("_subscribe", false);
        bundle.putParcelable("_miappentry", new MiAppEntry(appInfo.getAppId()));
        activity.startActivity(new Intent(activity, PayListActivity.class).putExtra("_bundle", bundle));
    }

    public static void access$17700(final int code, final String result) {
        final OnPayProcessListener listener = payListener;
        payListener = null;
        if (listener == null) {
            Log.w("SDKPaymentUtil", "pay result " + code + " with no pending purchase");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code, result);
            }
        });
    }
}
