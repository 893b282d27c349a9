package util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sytenia.videoparsemusic.util.DateUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

/**
 * Small helpers of the editing screens: the FFmpeg progress and result dialogs and the texts of
 * elapsed, remaining and expiry times.
 */
public class AppUtil {

    /**
     * Elapsed time given in microseconds as text, e.g. 83,500,000 gives "01:23"; with
     * withMillis the milliseconds follow ("01:23.500"). Hours are put in front when there are any.
     */
    public static String formatDuration(long micros, boolean withMillis) {
        long millis = Math.max(0, micros) / 1000;
        long seconds = millis / 1000;
        String text = seconds >= 3600
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        return withMillis ? text + String.format(Locale.CHINA, ".%03d", millis % 1000) : text;
    }

    /** Countdown text of the time left, e.g. "1天02:03:04". */
    public static String formatCountdown(long millis) {
        return DateUtil.formatRemaining(millis);
    }

    /** An expiry given as epoch milliseconds in text, as a date. */
    public static String formatExpireDate(String millisText) {
        return DateUtil.formatExpireDate(millisText);
    }

    /** The number in a rating text such as "80%" or "80", for a 0 to 100 seek bar; 0 when none. */
    public static int parseProgress(String text) {
        if (text == null) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        if (digits.length() == 0) {
            return 0;
        }
        return Math.min(100, Integer.parseInt(digits.toString()));
    }

    /**
     * Shows and returns a horizontal 0 to 100 progress dialog; its cancel button asks RxFFmpeg to
     * stop the running command.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在处理中，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressNumberFormat("");
        dialog.setCancelable(false);
        dialog.setMax(100);
        dialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        dialog.show();
        return dialog;
    }

    /** The result of an FFmpeg run with the time it took. */
    public static void showResultDialog(Context context, String message, String elapsed) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message + "\n\n耗时时间：" + elapsed)
                .setPositiveButton("关闭", null)
                .show();
    }
}
