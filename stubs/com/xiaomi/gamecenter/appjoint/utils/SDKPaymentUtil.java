// Stand-in for the game platform's SDK (outside code, not served):
// hands a pay result code to the listener of the purchase in progress (payListener), on the main
// thread. The stand-in MiCommplatform answers purchases itself, so nothing is pending unless a
// caller sets payListener.
package com.xiaomi.gamecenter.appjoint.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;

public final class SDKPaymentUtil {
    public static volatile OnPayProcessListener payListener;

    private SDKPaymentUtil() {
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
