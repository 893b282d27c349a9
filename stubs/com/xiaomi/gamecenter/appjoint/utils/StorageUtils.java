// Stand-in for the game platform's SDK (outside code, not served):
// the per-app prefix mixed into stored token data (the package name).
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getKeyPrefix(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
