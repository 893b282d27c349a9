package app.common;

import android.util.Log;

/**
 * Debug log helper: writes a tag and a value to logcat.
 */
public class LogUtil {

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
