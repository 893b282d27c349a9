package util;

import android.media.MediaMetadataRetriever;

/**
 * Reads an audio file's length.
 */
public class AudioUtils {

    /** Length in ms; 0 when it can't be read. */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Length as text, e.g. "01:23". */
    public static String getDurationText(String path) {
        return AppUtil.formatDuration(getDuration(path) * 1000L, false);
    }
}
