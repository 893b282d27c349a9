/*
 * applyAudio stores the request in static fields, then either opens the write-settings screen or
 * finishes at once through onWriteSettingsGranted. That method calls setRing, which gets a media
 * store Uri from mediaUri and makes it the default sound. mediaUri looks the file up by path; if
 * it is not found, it inserts a new row and copies the file to the path that dataOf reads back.
 * Only one request is held at a time, so a second applyAudio replaces a waiting one.
 */
package util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.ToastUtil;

/**
 * Sets an audio file as ringtone, notification sound or alarm (choice 0, 1, 2 of the ring sheet).
 * Without the permission to write system settings, the settings screen opens for result 0x1234;
 * the screen's onActivityResult then calls onWriteSettingsGranted, which finishes the request.
 */
public class AudioFileHelper {

    /**
     * The calling screen must check for this same code in onActivityResult before it calls
     * onWriteSettingsGranted.
     */
    public static final int REQUEST_WRITE_SETTINGS = 0x1234;

    /**
     * The three arrays are read by the same choice index; for example choice 1 gives
     * TYPE_NOTIFICATION, "通知铃声" and the notifications folder.
     */
    private static final int[] RING_TYPES = {
            RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
    private static final String[] RING_NAMES = {"来电铃声", "通知铃声", "闹钟铃声"};
    private static final String[] RING_DIRS = {
            Environment.DIRECTORY_RINGTONES + "/", Environment.DIRECTORY_NOTIFICATIONS + "/", Environment.DIRECTORY_ALARMS + "/"};

    /** The request waiting for the permission: choice, path and title. */
    private static int pendingChoice = -1;
    /**
     * These are static so the request outlives the trip to the settings screen, for as long as the
     * process lives.
     */
    private static String pendingPath;
    private static String pendingTitle;

    public static void applyAudio(Activity activity, int choice, String path, String title) {
        // The request is stored before the permission check, so both paths finish through
        // onWriteSettingsGranted.
        pendingChoice = choice;
        pendingPath = path;
        pendingTitle = title;
        // Below Android M there is no write-settings permission to ask for, so the request goes
        // straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
            return;
        }
        onWriteSettingsGranted(activity);
    }

    /** Finishes the waiting request, if there is one. */
    public static void onWriteSettingsGranted(Activity activity) {
        // Nothing is done when no request is waiting or the choice is outside 0 to 2; the fields
        // are then left as they are.
        if (pendingPath == null || pendingChoice < 0 || pendingChoice >= RING_TYPES.length) {
            return;
        }
        setRing(activity.getApplicationContext(), RING_TYPES[pendingChoice], RING_NAMES[pendingChoice],
                RING_DIRS[pendingChoice], pendingPath, pendingTitle);
        // The request is cleared after use, so a later call does nothing until applyAudio runs
        // again.
        pendingChoice = -1;
        pendingPath = null;
        pendingTitle = null;
    }

    /**
     * The file's row in the media store (when the store has none, a copy in the folder of that
     * type, flagged for it) is made the default of that type.
     */
    private static void setRing(Context context, int type, String typeName, String dir, String path, String title) {
        if (title == null) {
            // With no title the file name stands in; for example "/sdcard/Music/a.mp3" gives
            // "a.mp3".
            title = new File(path).getName();
        }
        Uri uri;
        try {
            uri = mediaUri(context, type, dir, path, title);
        } catch (IOException e) {
            // A failed copy is handled the same way as finding no row: the failure toast is shown.
            uri = null;
        }
        if (uri == null) {
            ToastUtil.show("设置失败");
            return;
        }
        // This writes a system setting, which is why the permission is needed first.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        ToastUtil.show("已将" + title + "设为" + typeName);
    }

    private static Uri mediaUri(Context context, int type, String dir, String path, String title) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The lookup matches the row whose DATA column equals the given path.
        Cursor cursor = resolver.query(table, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The row id is appended to the table Uri; for example id 42 gives the table
                    // Uri followed by "/42".
                    return ContentUris.withAppendedId(table, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // When no row matches, a new row is made in the chosen type's folder, with only that
        // type's flag set to true.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, dir);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri uri = resolver.insert(table, values);
        // The media store chooses the new row's file path; it is null when the insert or the
        // lookup fails, and then no file is written.
        String copy = uri == null ? null : dataOf(resolver, uri);
        if (copy == null) {
            return null;
        }
        // The parent folder is created before the copy, so that opening the output stream can
        // succeed.
        new File(copy).getParentFile().mkdirs();
        InputStream in = new FileInputStream(path);
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            // The file is copied in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return uri;
    }

    /** The file path of a media store row, or null. */
    private static String dataOf(ContentResolver resolver, Uri uri) {
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
