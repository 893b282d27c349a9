package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.sytenia.videoparsemusic.ui.activity.audio.StereoSynthesisActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.VariableSpeedActivity;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Runs the audio jobs of the local audio screens with ffmpeg (format conversion, accompaniment
 * extraction, stereo separation and synthesis, speed and pitch). Outputs go to the output folder;
 * the subscriber gets the job's progress and end.
 */
public class AudioProcessor {

    /**
     * Converts the audio to another format.
     *
     * @param bitrate e.g. "128k"
     * @param rate    sampling rate in Hz
     * @return the output path (one)
     */
    public static List<String> convertFormat(String src, String format, String bitrate, String rate, RxFFmpegSubscriber subscriber) {
        String out = newOutputPath(src, "格式转换", format.toLowerCase(Locale.US));
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(src);
        cmd.append("-vn");
        cmd.append("-b:a");
        cmd.append(bitrate);
        cmd.append("-ar");
        cmd.append(rate);
        cmd.append(out);
        run(cmd.build(), subscriber);
        return single(out);
    }

    /**
     * Removes what both channels have in common (the centred voice), leaving the accompaniment.
     *
     * @return the output path (one)
     */
    public static List<String> extractAccompaniment(String src, RxFFmpegSubscriber subscriber) {
        String out = newOutputPath(src, "伴奏", extension(src));
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(src);
        cmd.append("-vn");
        cmd.append("-af");
        cmd.append("pan=stereo|c0=c0-c1|c1=c1-c0");
        cmd.append(out);
        run(cmd.build(), subscriber);
        return single(out);
    }

    /** Same job as extractAccompaniment. */
    public static List<String> extractStyle(String src, RxFFmpegSubscriber subscriber) {
        return extractAccompaniment(src, subscriber);
    }

    /**
     * Splits a stereo file into two mono files.
     *
     * @return the left and the right channel's paths
     */
    public static List<String> separateStereo(String src, RxFFmpegSubscriber subscriber) {
        String ext = extension(src);
        String left = newOutputPath(src, "左声道", ext);
        String right = newOutputPath(src, "右声道", ext);
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(src);
        cmd.append("-filter_complex");
        cmd.append("[0:a]channelsplit=channel_layout=stereo[l][r]");
        cmd.append("-map");
        cmd.append("[l]");
        cmd.append("-ac");
        cmd.append("1");
        cmd.append(left);
        cmd.append("-map");
        cmd.append("[r]");
        cmd.append("-ac");
        cmd.append("1");
        cmd.append(right);
        run(cmd.build(), subscriber);
        List<String> paths = new ArrayList<>();
        paths.add(left);
        paths.add(right);
        return paths;
    }

    /**
     * Makes one stereo file of two: the first (down-mixed to mono) on the left channel, the second
     * on the right. The output path goes into the subscriber.
     */
    public static void mergeStereo(String left, String right, StereoSynthesisActivity.ConvertSubscriber subscriber) {
        String out = newOutputPath(left, "立体声合成", "mp3");
        subscriber.outputPath = out;
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(left);
        cmd.append("-i");
        cmd.append(right);
        cmd.append("-filter_complex");
        cmd.append("[0:a]aresample=44100,pan=mono|c0=0.5*c0+0.5*c1[l];[1:a]aresample=44100,pan=mono|c0=0.5*c0+0.5*c1[r];"
                + "[l][r]join=inputs=2:channel_layout=stereo[a]");
        cmd.append("-map");
        cmd.append("[a]");
        cmd.append(out);
        run(cmd.build(), subscriber);
    }

    /**
     * Changes speed and pitch: the pitch by resampling, the tempo put right with atempo. The output
     * goes to the subscriber's path (the default variable speed path when it has none).
     *
     * @param speed tempo factor, e.g. "1.5"
     * @param pitch pitch factor, e.g. "1.2"
     */
    public static void convertSpeedAndPitch(String src, String speed, String pitch, VariableSpeedActivity.ConvertSubscriber subscriber) {
        if (subscriber.outputPath == null || subscriber.outputPath.isEmpty()) {
            subscriber.outputPath = AudioLauncher.getOutputPath(AudioLauncher.ConvertType.VARIABLE_SPEED, false, src);
        }
        double p = Double.parseDouble(decimal(pitch));
        double tempo = Double.parseDouble(decimal(speed)) / p;
        StringBuilder filter = new StringBuilder("aresample=44100,asetrate=")
                .append(Math.round(44100 * p)).append(",aresample=44100");
        // atempo takes 0.5 to 2 per step
        while (tempo > 2.0) {
            filter.append(",atempo=2.0");
            tempo /= 2.0;
        }
        while (tempo < 0.5) {
            filter.append(",atempo=0.5");
            tempo /= 0.5;
        }
        filter.append(String.format(Locale.US, ",atempo=%.4f", tempo));
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(src);
        cmd.append("-vn");
        cmd.append("-af");
        cmd.append(filter.toString());
        cmd.append(subscriber.outputPath);
        run(cmd.build(), subscriber);
    }

    private static void run(String[] command, RxFFmpegSubscriber subscriber) {
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(subscriber);
    }

    /** Decimal comma of some locales to a point. */
    private static String decimal(String number) {
        return number.trim().replace(',', '.');
    }

    private static List<String> single(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "mp3";
    }

    /** Source name, job label and extension in the output folder; a number is added until the name is free. */
    private static String newOutputPath(String src, String label, String extension) {
        FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
        String name = new File(src).getName();
        int dot = name.lastIndexOf('.');
        String base = (dot > 0 ? name.substring(0, dot) : name) + "_" + label;
        String path = FileUtil2.OUTPUT_DIR + base + "." + extension;
        for (int i = 1; new File(path).exists(); i++) {
            path = FileUtil2.OUTPUT_DIR + base + "(" + i + ")." + extension;
        }
        return path;
    }
}
