package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's margins in pixels, for labels that follow a position on screen.
 */
public class ViewMarginUtils {

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
