package util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * UI set-up of the main screen at start: the status bar icons dark (true) or light (false).
 */
public class AppInitializer {

    public static void init(Activity activity, boolean darkStatusBarIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkStatusBarIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
