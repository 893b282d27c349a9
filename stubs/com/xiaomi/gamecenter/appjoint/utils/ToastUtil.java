// Stand-in for the game platform's SDK (outside code, not served):
// shows an SDK error to the user as a toast ("message (code)") on the main thread.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(final int code, final String message, Context context) {
        final Context ctx = context != null ? context : MiCommplatform.getInstance().getApplicationContext();
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message + " (" + code + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
