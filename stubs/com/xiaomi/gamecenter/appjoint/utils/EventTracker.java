// Stand-in for the game platform's SDK (outside code, not served):
// the platform's event tracker. There is no tracking server here, so events go to the log only.
package com.xiaomi.gamecenter.appjoint.utils;

import android.util.Log;

import java.util.Map;

public final class EventTracker {
    private static final String TAG = "MiEventTracker";

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String category, Map<String, Object> params) {
        Log.d(TAG, category + ":" + params);
    }

    public static void logEvent(String event, String category, String value, Map<String, String> extras) {
        trackWithValue(event, category, value, extras);
    }

    public static void trackEvent(String event, String category, String value, Map<String, String> extras) {
        trackWithValue(event, category, value, extras);
    }

    public static void logCode(String event) {
        Log.d(TAG, event);
    }

    public static void putCommonParam(String key, Object value) {
        Log.d(TAG, "common " + key + "=" + value);
    }

    public static void onCashierShown() {
        Log.d(TAG, "cashier shown");
    }

    public static void onCashierExit() {
        Log.d(TAG, "cashier exit");
    }

    public static void reset() {
        Log.d(TAG, "reset");
    }

    public static void track(String event, String category) {
        Log.d(TAG, category + ":" + event);
    }

    public static void trackWithValue(String event, String category, String value, Map<String, String> extras) {
        Log.d(TAG, category + ":" + event + " value=" + value + (extras == null ? "" : " " + extras));
    }
}
