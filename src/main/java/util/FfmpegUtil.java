package util;

import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegCommandList;

/**
 * Builds the ffmpeg command lines of the audio jobs, to be run with RxFFmpegInvoke.
 */
public class FfmpegUtil {

    /**
     * Silent stereo 44.1 kHz audio of the given length, AAC encoded.
     *
     * @param seconds length in seconds (hundredths are kept)
     * @param out     output file
     */
    public static String[] buildBlankCommand(float seconds, String out) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-f");
        cmd.append("lavfi");
        cmd.append("-i");
        cmd.append("anullsrc=r=44100:cl=stereo");
        cmd.append("-t");
        cmd.append(String.format(Locale.US, "%.2f", seconds));
        cmd.append("-c:a");
        cmd.append("aac");
        cmd.append(out);
        return cmd.build();
    }

    /**
     * Fades the audio in over its first seconds.
     */
    public static String[] buildFadeInCommand(String in, int seconds, String out) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(in);
        cmd.append("-vn");
        cmd.append("-af");
        cmd.append("afade=t=in:st=0:d=" + seconds);
        cmd.append(out);
        return cmd.build();
    }

    /**
     * Fades the audio out over the given seconds, starting at start (seconds from the beginning).
     */
    public static String[] buildFadeOutCommand(String in, int start, int seconds, String out) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(in);
        cmd.append("-vn");
        cmd.append("-af");
        cmd.append("afade=t=out:st=" + start + ":d=" + seconds);
        cmd.append(out);
        return cmd.build();
    }
}
