package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.common.ToastUtil;

/**
 * Sets an audio file as ringtone, notification sound or alarm (choice 0, 1, 2 of the ring sheet).
 * Without the permission to write system settings, the settings screen opens for result 0x1234;
 * the screen's onActivityResult then calls onWriteSettingsGranted, which finishes the request.
 */
public class AudioFileHelper {

    public static final int REQUEST_WRITE_SETTINGS = 0x1234;

    private static final int[] RING_TYPES = {
            RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
    private static final String[] RING_NAMES = {"来电铃声", "通知铃声", "闹钟铃声"};

    /** The request waiting for the permission: choice, path and title. */
    private static int pendingChoice = -1;
    private static String pendingPath;
    private static String pendingTitle;

    public static void applyAudio(Activity activity, int choice, String path, String title) {
        pendingChoice = choice;
        pendingPath = path;
        pendingTitle = title;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
            return;
        }
        onWriteSettingsGranted(activity);
    }

    /** Finishes the waiting request, if there is one. */
    public static void onWriteSettingsGranted(Activity activity) {
        if (pendingPath == null || pendingChoice < 0 || pendingChoice >= RING_TYPES.length) {
            return;
        }
        setRing(activity.getApplicationContext(), RING_TYPES[pendingChoice], RING_NAMES[pendingChoice], pendingPath, pendingTitle);
        pendingChoice = -1;
        pendingPath = null;
        pendingTitle = null;
    }

    /** The media store is asked for the file's Uri first; the default of that type is then set. */
    private static void setRing(final Context context, final int type, final String typeName, String path, final String title) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String p, final Uri uri) {
                // Called on the scanner's thread: the result is handled on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri == null) {
                            ToastUtil.show("设置失败");
                            return;
                        }
                        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
                        ToastUtil.show("已将" + title + "设为" + typeName);
                    }
                });
            }
        });
    }
}
