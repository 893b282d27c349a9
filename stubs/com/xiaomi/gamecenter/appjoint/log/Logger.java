// Stand-in for the game platform's SDK (outside code, not served):
// the SDK's log helper, writing to android.util.Log.
package com.xiaomi.gamecenter.appjoint.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
    public static final String TAG = "MiGameSDK";
    public static final String ERROR_TAG = "MiGameSDK_ERROR";
    public static final String TAG_ACCOUNT = "MiGameSDK_Account";
    public static final String TAG_PAY = "MiGameSDK_Pay";
    public static final String TAG_ACTION = "MiGameSDK_Action";

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(ERROR_TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static String getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
