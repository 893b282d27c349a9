package config;

/**
 * App-wide settings and preference keys.
 */
public class AppConfig {

    /**
     * Distribution channel: the system property "app.channel", else "xiaomi" (the bundled pay and
     * login SDK is the xiaomi one). Another channel signs in with an account and password.
     */
    public static final String CHANNEL = System.getProperty("app.channel", "xiaomi");

    /**
     * Base URL of the app's sign-in and billing server (not part of this build): the system
     * property "app.baseUrl", else a server on this machine.
     */
    public static final String BASE_URL = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");

    /** Preference key: whether the rating prompt may still be shown. */
    public static final String SHOW_COMMENT = "showComment";

    /** Preference key of the free uses that a watched reward ad adds to (SharedPrefs.getFreeCount). */
    public static final String KEY_REWARD_COUNT = "freeCount";

    /** Same default as SharedPrefs.getFreeCount. */
    public static final Integer DEFAULT_REWARD_COUNT = 1;
}
