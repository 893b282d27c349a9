package util;

import java.util.Locale;

/**
 * Formats numbers for display.
 */
public class NumberFormatUtils {

    /** The value with the given number of decimals, e.g. format(1.04f, 1) gives "1.0". */
    public static String format(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
