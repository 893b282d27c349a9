package util;

import java.util.Locale;

/**
 * Formats a time in whole seconds as mm:ss; minutes are not wrapped into hours (2147483 s gives
 * "35791:23").
 */
public class TimeFormatUtils {

    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
