// Stand-in for the game platform's SDK (outside code, not served):
// the platform's event tracker. There is no tracking server here, so events go to the log only.
package com.xiaomi.gamecenter.appjoint.utils;

import android.util.Log;

import java.util.Map;

public final class EventTracker {
    private static final String TAG = "MiEventTracker";

    private EventTracker() {
    }

    public static void track(String event, String category) {
        Log.d(TAG, category + ":" + event);
    }

    public static void trackWithValue(String event, String category, String value, Map<String, String> extras) {
        Log.d(TAG, category + ":" + event + " value=" + value + (extras == null ? "" : " " + extras));
    }
}
