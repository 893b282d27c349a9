package com.xiaomi.gamecenter.appjoint.oauth;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.xiaomi.gamecenter.appjoint.oauth";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 30602;
    public static final String VERSION_NAME = "3.6.2";
    public static final String CLIENT = "miapp";
    public static final String ACTION_OPERATOR_PAY = "miapp";
    public static final String SDK_VERSION_CODE = "SDK_APP_3.6.2";
    public static final String PATCH_VERSION_CODE = "30602";
    public static final String COMMIT_ID = "ca69471db5eb5b7fd17aeb19023b653f21de9638";
    public static final String BUILD_TIME = "20241008152852";
}
