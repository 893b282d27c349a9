package app.common;

import android.content.Context;

import com.sytenia.videoparsemusic.util.DateUtil;

/**
 * Answers of the rating (comment) dialog: confirm opens the app's page in the app market to rate
 * it, cancel leaves things as they are.
 */
public class PrivacyUtils {

    public static void confirm(Context context) {
        DateUtil.openAppMarket(context, context.getPackageName());
    }

    /** The dialog closes itself; nothing else is asked for. */
    public static void cancel(Context context) {
    }
}
