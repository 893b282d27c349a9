// Stand-in for the platform's pay library (outside code, not served): a billing service, so it is
// not rebuilt. Every WeChat or Alipay payment answers UNPAID (onError with UNPAID) on the main
// thread; only a test's own call to MiCommplatform.setPaidForTest makes it answer paid.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.hy.dj.purchase.Purchase;

public final class HyDJ {
    /** Code of a payment that was not made. */
    public static final int UNPAID = -2;

    private static final HyDJ INSTANCE = new HyDJ();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HyDJ() {
    }

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback, boolean canSign, boolean canPasswordFree) {
        pay(purchase, callback);
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback, boolean canSign, boolean canPasswordFree) {
        pay(purchase, callback);
    }

    private void pay(final Purchase purchase, final PayResultCallback callback) {
        final boolean paid = MiCommplatform.isPaidForTest();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess(purchase.getMiOrderId());
                } else {
                    callback.onError(UNPAID, "billing not available");
                }
            }
        });
    }
}
