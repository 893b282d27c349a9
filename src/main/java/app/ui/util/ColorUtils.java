/*
 * Static color helpers for darkening a color, looking up a color resource and testing brightness.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;

public final class ColorUtils {

    /**
     * Keeps alpha and scales each RGB channel by 0.8, truncating the result, so red 200 becomes
     * 160.
     */
    public static int darken(int color) {
        return Color.argb(Color.alpha(color), (int) (.8f * Color.red(color)), (int) (.8f * Color.green(color)), (int) (.8f * Color.blue(color)));
    }

    public static int resolveColor(Context context, int res) {
        return context.getResources().getColor(res);
    }

    public static boolean isLightColor(int color) {
        // Computes a weighted brightness and returns true when it is at most 127.5, so black gives
        // 1 >= 0.5, true, and white gives 0, false.
        return (1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255) >= 0.5;
    }
}
