// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// per-client loggers writing to android.util.Log.
package com.mi.drariro.log;

import android.util.Log;

import com.mi.drariro.log.logger.Logger;

public final class DrariRoLog {
    private DrariRoLog() {
    }

    public static Logger get(int id) {
        return new AndroidLogger(id);
    }

    public static void e(String tag, String message, Throwable t, Object... args) {
        Log.e(tag, format(message, args), t);
    }

    static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    static final class AndroidLogger implements Logger {
        private final int id;

        AndroidLogger(int id) {
            this.id = id;
        }

        @Override
        public void d(String tag, String message, Object... args) {
            Log.d(tag, "[" + id + "] " + format(message, args));
        }

        @Override
        public void i(String tag, String message, Object... args) {
            Log.i(tag, "[" + id + "] " + format(message, args));
        }

        @Override
        public void w(String tag, String message, Object... args) {
            Log.w(tag, "[" + id + "] " + format(message, args));
        }

        @Override
        public void e(String tag, String message, Object... args) {
            Log.e(tag, "[" + id + "] " + format(message, args));
        }
    }
}
