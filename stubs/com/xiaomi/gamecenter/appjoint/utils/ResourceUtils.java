// Stand-in for the game platform's SDK (outside code, not served): finds the SDK's resources by
// name in the host app's package.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getAnimId(Context context, String name) {
        return find(context, name, "anim");
    }
}
