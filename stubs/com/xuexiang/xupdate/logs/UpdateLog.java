// Stand-in for XUpdate (not served): the update log; errors go to the Android log.
package com.xuexiang.xupdate.logs;

import android.util.Log;

public final class UpdateLog {
    private static final String TAG = "XUpdate";

    private UpdateLog() {
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
