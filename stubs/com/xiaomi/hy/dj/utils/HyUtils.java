// Stand-in for the platform's pay library (outside code, not served): whether WeChat is installed
// and the API level it supports (through the served WeChat SDK).
package com.xiaomi.hy.dj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class HyUtils {
    private HyUtils() {
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getWXAppSupportAPI(Context context) {
        return WXAPIFactory.createWXAPI(context, null).getWXAppSupportAPI();
    }
}
