package app.common;

import android.content.Context;

/**
 * Holder of the application context, set once by the Application at start; SharedPrefs, ToastUtil
 * and AdApplcation.getContext() read it.
 */
public class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
