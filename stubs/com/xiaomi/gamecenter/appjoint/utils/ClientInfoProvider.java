// Stand-in for the game platform's SDK (outside code, not served):
// the client description sent with signed requests (device model and Android version).
package com.xiaomi.gamecenter.appjoint.utils;

import android.os.Build;

public final class ClientInfoProvider {
    private ClientInfoProvider() {
    }

    public static String getClientInfo() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }
}
