package com.sytenia.videoparsemusic;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.media.MediaMetadataRetriever;
import org.bytedeco.javacpp.Loader;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test input made with ffmpeg, and measurements of what the app wrote. */
final class Media {

    static final int RATE = 8000;

    private Media() {
    }

    static String ffmpeg() {
        return Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
    }

    /** Runs ffmpeg with these arguments and returns what it printed; fails on a non-zero exit. */
    static String run(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(ffmpeg());
        command.add("-hide_banner");
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = read(p.getInputStream());
        if (p.waitFor() != 0) throw new AssertionError("ffmpeg failed: " + command + "\n" + out);
        return out;
    }

    /** A sine tone of this frequency and length (channels 1 or 2), in the format the name's extension gives. */
    static File tone(File out, int hz, double seconds, int channels) throws Exception {
        out.getParentFile().mkdirs();
        run("-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds,
                "-ac", String.valueOf(channels), out.getPath());
        return out;
    }

    /**
     * Tells the host's media player and metadata reader this file's length as ffmpeg measures it
     * (Robolectric's decode nothing; a device's find it in the file).
     */
    static File playable(File file) throws Exception {
        int ms = (int) Math.round(seconds(file) * 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    /** A small test-pattern video with a tone as its sound. */
    static File video(File out, double seconds) throws Exception {
        out.getParentFile().mkdirs();
        run("-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-shortest",
                "-c:v", "mpeg4", "-c:a", "aac", out.getPath());
        return out;
    }

    /** The length in seconds, measured by decoding the whole file. */
    static double seconds(File file) throws Exception {
        if (!file.isFile() || file.length() == 0) throw new AssertionError("no output: " + file);
        Matcher m = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)")
                .matcher(run("-i", file.getPath(), "-f", "null", "-"));
        double seconds = -1;
        while (m.find()) {
            seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
        }
        return seconds;
    }

    /** ffprobe's values for the first audio stream, e.g. {@code probe(f, "codec_name,sample_rate,channels")}. */
    static String probe(File file, String entries) throws Exception {
        String ffprobe = Loader.load(org.bytedeco.ffmpeg.ffprobe.class);
        Process p = new ProcessBuilder(ffprobe, "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=" + entries, "-of", "default=nw=1", file.getPath()).redirectErrorStream(true).start();
        String out = read(p.getInputStream());
        p.waitFor();
        return out.trim();
    }

    /** One channel's samples (0 left, 1 right; -1 all channels mixed), decoded at {@link #RATE} Hz. */
    static double[] samples(File file, int channel) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(ffmpeg(), "-v", "error", "-i", file.getPath()));
        if (channel >= 0) command.addAll(Arrays.asList("-af", "pan=mono|c0=c" + channel));
        command.addAll(Arrays.asList("-ac", "1", "-ar", String.valueOf(RATE), "-f", "s16le", "-"));
        Process p = new ProcessBuilder(command).start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        p.getInputStream().transferTo(bytes);
        p.waitFor();
        byte[] b = bytes.toByteArray();
        double[] s = new double[b.length / 2];
        for (int i = 0; i < s.length; i++) {
            s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)) / 32768.0;
        }
        return s;
    }

    /** Root mean square of the samples between these times (seconds). */
    static double rms(double[] s, double from, double to) {
        int a = (int) (from * RATE), b = Math.min(s.length, (int) (to * RATE));
        double sum = 0;
        for (int i = a; i < b; i++) sum += s[i] * s[i];
        return Math.sqrt(sum / Math.max(1, b - a));
    }

    /** The strength of one frequency in the samples (Goertzel), as an amplitude. */
    static double level(double[] s, double hz) {
        double w = 2 * Math.PI * hz / RATE, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (double x : s) {
            double s0 = x + c * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        return 2 * Math.sqrt(Math.max(0, s1 * s1 + s2 * s2 - c * s1 * s2)) / s.length;
    }

    /** The strongest frequency between 50 Hz and 3.5 kHz, in 5 Hz steps. */
    static double strongestHz(double[] s) {
        double best = 0, bestLevel = -1;
        for (double hz = 50; hz <= 3500; hz += 5) {
            double l = level(s, hz);
            if (l > bestLevel) {
                bestLevel = l;
                best = hz;
            }
        }
        return best;
    }

    private static String read(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
