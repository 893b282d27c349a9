// Stand-in for the platform's pay library (outside code, not served): cancels an order on the
// billing server; there is none here, so the cancel is written to the log.
package com.xiaomi.hy.dj.pay;

import android.content.Context;
import android.util.Log;

import com.xiaomi.hy.dj.model.AppInfo;
import com.xiaomi.hy.dj.purchase.OrderPurchase;

public class CancelPayTask {
    public CancelPayTask(Context context, OrderPurchase purchase, AppInfo appInfo, String extra) {
        Log.i("CancelPayTask", "cancel order " + purchase.getMiOrderId() + " of app " + appInfo.getAppid());
    }
}
