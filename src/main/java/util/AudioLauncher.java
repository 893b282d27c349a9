package util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bean.AudioFile;

/**
 * The audio lists of the local audio screens (media store, QQ's and WeChat's received files), the
 * output paths of the audio jobs, and the result screen's audition of an output.
 */
public class AudioLauncher {

    /** The kind of job that makes an output; its label goes into the output's name. */
    public enum ConvertType {
        CUT_AUDIO("裁剪"),
        MERGE_AUDIO("合并"),
        MIX_AUDIO("混音"),
        VARIABLE_SPEED("变调变速");

        private final String label;

        ConvertType(String label) {
            this.label = label;
        }
    }

    /** Where QQ and WeChat keep the files they receive, under the phone's storage. */
    private static final String[] QQ_DIRS = {"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "tencent/QQfile_recv"};
    private static final String[] WECHAT_DIRS = {"Android/data/com.tencent.mm/MicroMsg/Download", "tencent/MicroMsg/Download"};

    /**
     * Opens an audio file in the player that the system offers for it (after a format
     * conversion). The callers pass no mime type; the file's extension gives it.
     */
    public static void launch(Context context, String path, String mimeType) {
        com.sytenia.videoparsemusic.util.FileOpenUtils.openFile(context, path);
    }

    /** The same for the search screen's conversions. */
    public static void openAudio(Context context, String path, String mimeType) {
        launch(context, path, mimeType);
    }

    /** The job output that the result screen is auditioning and that is not saved yet. */
    private static String auditionPath;

    /** The result screen opens a job's output for audition: it stays unsaved until saved as. */
    public static void startAudition(Activity activity, String path) {
        auditionPath = path;
    }

    /**
     * Leaving the result screen without saving: the auditioned output, if still where the job
     * wrote it, is deleted and the media store told; then onExit runs, if given.
     */
    public static void exitAudition(Activity activity, String path, Runnable onExit) {
        if (path != null && path.equals(auditionPath) && new File(path).delete()) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
        }
        auditionPath = null;
        if (onExit != null) {
            onExit.run();
        }
    }

    /** Every audio file the media store knows, newest first. */
    public static List<AudioFile> getMultimediaAudios(Context context) {
        List<AudioFile> list = new ArrayList<>();
        for (String path : FileUtil2.queryAudioFiles(context)) {
            list.add(toAudioFile(new File(path)));
        }
        return list;
    }

    /** The audio files received in QQ (the hub's QQ tab). */
    public static List<AudioFile> getRecordingAudios(Context context) {
        return listFolders(QQ_DIRS);
    }

    /** The audio files received in WeChat (the hub's WeChat tab). */
    public static List<AudioFile> getClipAudios(Context context) {
        return listFolders(WECHAT_DIRS);
    }

    /** The media store's audio files whose name holds the keyword (all of them for an empty one). */
    public static List<AudioFile> searchLocalAudio(Context context, String keyword) {
        List<AudioFile> list = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(keyword)) {
            selection = MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?";
            args = new String[]{"%" + keyword + "%"};
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, selection, args, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    list.add(toAudioFile(new File(path)));
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Output path in the output folder: the first source's name, the job's label and the source's
     * extension (mp3 for a mix).
     *
     * @param overwrite false: a number is added until the name is free
     */
    public static String getOutputPath(ConvertType type, boolean overwrite, String... sources) {
        FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
        String source = sources != null && sources.length > 0 && sources[0] != null ? sources[0] : "audio";
        String name = new File(source).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = type == ConvertType.MIX_AUDIO || dot <= 0 ? "mp3" : name.substring(dot + 1);
        String path = FileUtil2.OUTPUT_DIR + base + "_" + type.label + "." + extension;
        for (int i = 1; !overwrite && new File(path).exists(); i++) {
            path = FileUtil2.OUTPUT_DIR + base + "_" + type.label + "(" + i + ")." + extension;
        }
        return path;
    }

    private static List<AudioFile> listFolders(String[] dirs) {
        List<AudioFile> list = new ArrayList<>();
        for (String dir : dirs) {
            addAudios(new File(Environment.getExternalStorageDirectory(), dir), list);
        }
        return list;
    }

    /** The audio files of the folder and its sub-folders. */
    private static void addAudios(File dir, List<AudioFile> list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addAudios(file, list);
            } else if (FileUtil2.getMediaType(file.getPath()) == 0) {
                list.add(toAudioFile(file));
            }
        }
    }

    private static AudioFile toAudioFile(File file) {
        AudioFile audioFile = new AudioFile();
        audioFile.setName(file.getName());
        audioFile.setPath(file.getPath());
        audioFile.setSize(file.length());
        audioFile.setTime(String.valueOf(file.lastModified()));
        return audioFile;
    }
}
