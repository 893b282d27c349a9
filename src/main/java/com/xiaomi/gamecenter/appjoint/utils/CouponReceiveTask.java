/*
 * Claims the coupon saved in SDKAccountUtil's static fields, then posts message 101 to
 * SDKAccountUtil.handler with the result code in arg1 and the Activity in obj.
 */
package com.xiaomi.gamecenter.appjoint.utils;

import android.os.Message;

import com.xiaomi.gamecenter.appjoint.bean.MiResult;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.HttpRequest_ReceiveCouponInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 优惠券领取任务
 */
public final class CouponReceiveTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 绑定 Listener
    final BindingListener listener;

    CouponReceiveTask(BindingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1440, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This is a blocking request. It expects couponAppEntry and couponInfo to have been set
        // earlier, as AnonymousLoginTask does, since getId() is called on couponInfo directly.
        MiResult miResult = new HttpRequest_ReceiveCouponInfo(listener.activity, SDKAccountUtil.couponAppEntry, SDKAccountUtil.couponInfo.getId()).execute();
        if (miResult != null) {
            Logger.log("coupon recv: (code: " + miResult.code + ",  message: " + miResult.msg);
        }

        Message message = SDKAccountUtil.handler.obtainMessage(101);
        // A null result is sent as arg1 = -1, so the handler still receives message 101.
        if (null == miResult) {
            message.arg1 = -1;
        } else {
            message.arg1 = miResult.code;
        }
        message.obj = listener.activity;
        SDKAccountUtil.handler.sendMessage(message);
    }

}
