// Stand-in for the game platform's SDK (outside code, not served):
// hands a login result code and account to the listener of the sign-in in progress
// (loginListener), on the main thread; handler is the main-thread handler the login helpers post
// their follow-up messages to. The stand-in MiCommplatform answers sign-in itself, so nothing is
// pending unless a caller sets loginListener.
package com.xiaomi.gamecenter.appjoint.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

public final class SDKAccountUtil {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile OnLoginProcessListener loginListener;

    private SDKAccountUtil() {
    }

    public static void access$17700(final int code, final MiAccountInfo accountInfo) {
        final OnLoginProcessListener listener = loginListener;
        loginListener = null;
        if (listener == null) {
            Log.w("SDKAccountUtil", "login result " + code + " with no pending sign-in");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, accountInfo);
            }
        });
    }
}
