/*
 * Builds rounded-corner StateListDrawables for button-like views. Each has one drawable for
 * pressed and enabled, one for enabled, and a fixed gray fallback for every other state.
 */
package app.ui.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawables {

    public static StateListDrawable createSelectorFromColor(int radius, int color) {
        // Uses the given color for the normal enabled state and a version 20% darker while
        // pressed.
        return createSelector(radius, ColorUtils.darken(color), color);
    }

    public static StateListDrawable createSelector(int radius, int activeColor, int inactiveColor) {
        return createStateList(
                createRoundedDrawable(radius, activeColor),
                createRoundedDrawable(radius, inactiveColor)
        );
    }

    public static GradientDrawable createRoundedDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    /**
     * StateListDrawable picks the first state set that matches, so pressed-and-enabled must be
     * added before enabled-only. The empty set matches any state, so it catches disabled views.
     */
    public static StateListDrawable createStateList(Drawable enabledActiveDrawable, Drawable enabledInactiveDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{
                        android.R.attr.state_enabled,
                        android.R.attr.state_pressed
                },
                enabledActiveDrawable
        );
        stateListDrawable.addState(
                new int[]{
                        android.R.attr.state_enabled
                },
                enabledInactiveDrawable
        );
        // The fallback ignores the caller's radius and color and always uses radius 10 and gray.
        GradientDrawable disabledDrawable = createRoundedDrawable(10, Color.GRAY);
        stateListDrawable.addState(
                new int[0],
                disabledDrawable
        );
        return stateListDrawable;
    }
}
