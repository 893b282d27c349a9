package util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display text for list items and players: play times as mm:ss (see TimeFormatUtils), and a file
 * time held as a millisecond string shown as a date after a prefix.
 */
public class TextFormats {
    /** Prefix put before a file time in list items; none by default. */
    public static final String PREFIX = "";

    public static String formatTime(int seconds) {
        return TimeFormatUtils.formatTime(seconds);
    }

    /** A time in ms (as text) becomes "yyyy-MM-dd HH:mm"; any other text is shown as it is. */
    public static String formatTime(String time, String prefix) {
        String head = prefix == null ? "" : prefix;
        if (TextUtils.isEmpty(time)) {
            return head;
        }
        try {
            long ms = Long.parseLong(time.trim());
            return head + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
        } catch (NumberFormatException e) {
            return head + time;
        }
    }
}
