package util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens through ARouter by route path, and sets up their status bar.
 */
public class RouterUtil {

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigate(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation();
    }

    public static void navigate(String path, String key, String value, String flagKey, boolean flag) {
        ARouter.getInstance().build(path).withString(key, value).withBoolean(flagKey, flag).navigation();
    }

    /** The value is passed as JSON through ARouter's SerializationService, as @Autowired reads it. */
    public static void navigate(String path, String key, Object value) {
        ARouter.getInstance().build(path).withObject(key, value).navigation();
    }

    /** White status bar with dark icons; the content is laid out below it. */
    public static void initWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
