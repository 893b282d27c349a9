package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import bean.AudioItem;
import gdut.bsx.share2.FileUtil;

/**
 * The app's folders on external storage and the file helpers of the audio screens.
 */
public class FileUtil2 {

    /** Name of the app's folder on external storage. */
    private static final String APP_FOLDER = "VideoParseMusic";

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + APP_FOLDER + "/";
    /** Every audio the app makes is written here. */
    public static final String OUTPUT_DIR = ROOT_DIR + "Output/";
    public static final String appDir = ROOT_DIR;
    public static final String outputDir = OUTPUT_DIR;
    public static final String musicDir = OUTPUT_DIR;
    /** Folder of the "all audio" list. */
    public static final String allAudioDir = OUTPUT_DIR;
    /** Folder of the favourite (collected) audio list, shown to the user. */
    public static final String favoriteAudioDir = ROOT_DIR + "Collect/";
    /** Prefix of a favourite's path: favoritePath + file name. */
    public static final String favoritePath = favoriteAudioDir;
    /** Where saved files go: the full path, and the short form under the storage root. */
    public static final String fullPath = OUTPUT_DIR;
    public static final String fileName = APP_FOLDER + "/Output/";

    private static final String[] AUDIO_EXTENSIONS = {"mp3", "aac", "m4a", "wav", "flac", "ogg", "amr", "wma", "ape", "opus"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "ts", "webm", "m4v"};

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Copies src to dst, creating dst's folder. */
    public static boolean copyFile(String src, String dst) {
        File from = new File(src);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dst);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Renames the file in its folder. Returns 0 on success, 1 when the file is missing, 2 when the
     * rename fails, 3 when the new base name is empty, 4 when the name is unchanged, 5 when a file
     * of that name exists.
     */
    public static int renameFile(String path, String newName) {
        File file = new File(path);
        if (!file.exists()) {
            return 1;
        }
        int dot = newName.lastIndexOf('.');
        if (TextUtils.isEmpty(dot >= 0 ? newName.substring(0, dot).trim() : newName.trim())) {
            return 3;
        }
        if (newName.equals(file.getName())) {
            return 4;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) {
            return 5;
        }
        return file.renameTo(target) ? 0 : 2;
    }

    /** Extension without the dot, "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot > name.lastIndexOf('/') ? name.substring(dot + 1) : "";
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long ms) {
        long total = ms / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Bytes as B, KB, MB or GB with two decimals. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** By extension: 0 audio, 1 video, -1 anything else. */
    public static int getMediaType(String path) {
        String ext = getExtension(path).toLowerCase(Locale.ROOT);
        for (String e : AUDIO_EXTENSIONS) {
            if (e.equals(ext)) {
                return 0;
            }
        }
        for (String e : VIDEO_EXTENSIONS) {
            if (e.equals(ext)) {
                return 1;
            }
        }
        return -1;
    }

    /** Paths of the audio files the media store knows that still exist. */
    public static List<String> queryAudioFiles(Context context) {
        return queryFiles(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    /** Paths of the video files the media store knows that still exist. */
    public static List<String> queryVideoFiles(Context context) {
        return queryFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static List<String> queryFiles(Context context, Uri table) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    public static void shareFile(Context context, String path) {
        Uri uri = FileUtil.getFileUri(context, "audio/*", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Sets the file as the phone's ringtone once the media store has it. Without the permission
     * to write system settings, the settings screen that grants it opens instead.
     */
    public static void setAsRingtone(final Context context, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String p, Uri uri) {
                if (uri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                }
            }
        });
    }

    /** Shows where the file is stored. */
    public static void showFilePath(Context context, String path) {
        new AlertDialog.Builder(context).setMessage(path).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Fills the two lists with the audio files of the favourites folder and of the output folder
     * (name, path, size and duration as text); an output file whose name is also in the
     * favourites folder is marked as collected.
     */
    public static void scanAudio(Context context, List<AudioItem> favorites, List<AudioItem> all) {
        List<String> favoriteNames = new ArrayList<>();
        for (File file : listAudioFiles(favoritePath)) {
            favorites.add(toAudioItem(file, true));
            favoriteNames.add(file.getName());
        }
        for (File file : listAudioFiles(allAudioDir)) {
            all.add(toAudioItem(file, favoriteNames.contains(file.getName())));
        }
    }

    /** Orders the list newest file first. */
    public static void processAudioList(List<AudioItem> list) {
        Collections.sort(list, new Comparator<AudioItem>() {
            @Override
            public int compare(AudioItem a, AudioItem b) {
                return Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified());
            }
        });
    }

    private static List<File> listAudioFiles(String dir) {
        List<File> audios = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && getMediaType(file.getName()) == 0) {
                    audios.add(file);
                }
            }
        }
        return audios;
    }

    private static AudioItem toAudioItem(File file, boolean collected) {
        AudioItem item = new AudioItem();
        item.setName(file.getName());
        item.setPath(file.getPath());
        item.setSize(formatFileSize(file.length()));
        item.setCollected(collected);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            item.setTime(formatTime(duration == null ? 0 : Long.parseLong(duration)));
            item.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        } catch (RuntimeException e) {
            // Not a readable audio file: no duration.
            item.setTime(formatTime(0));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return item;
    }
}
