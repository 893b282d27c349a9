/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, not served by any registry): runs each command for
 * real with the ffmpeg executable shipped in org.bytedeco:ffmpeg (found through JavaCPP's Loader),
 * as a child process on an io thread. Progress comes from ffmpeg's stderr ("time=" against the
 * length of the job: -t, -to minus -ss, else the input's "Duration:"). Events are delivered on the
 * main thread to an RxFFmpegSubscriber.
 */
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final Pattern DURATION = Pattern.compile("Duration: *(\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time= *(-?\\d+:\\d+:\\d+(?:\\.\\d+)?)");

    private static volatile RxFFmpegInvoke instance;
    private static String ffmpegPath;

    /** Commands now running; exit() cancels them. */
    private final Set<Job> jobs = new CopyOnWriteArraySet<>();

    private static class Job {
        volatile Process process;
        volatile boolean cancelled;
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /** Path of the ffmpeg executable, unpacked from the org.bytedeco:ffmpeg jar on first use. */
    public static synchronized String getFFmpegPath() {
        if (ffmpegPath == null) {
            ffmpegPath = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        }
        return ffmpegPath;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                run(command, emitter);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops every running command; its subscriber gets onCancel. */
    public void exit() {
        for (Job job : jobs) {
            job.cancelled = true;
            Process p = job.process;
            if (p != null) {
                p.destroy();
            }
        }
    }

    private void run(String[] command, final FlowableEmitter<RxFFmpegProgress> emitter) {
        if (command == null || command.length == 0) {
            emitter.onError(new IllegalArgumentException("empty ffmpeg command"));
            return;
        }
        List<String> args = new ArrayList<>(Arrays.asList(command));
        if ("ffmpeg".equals(args.get(0))) {
            args.remove(0);
        }
        final Job job = new Job();
        jobs.add(job);
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                Process p = job.process;
                if (p != null) {
                    p.destroy();
                }
            }
        });
        try {
            List<String> cmd = new ArrayList<>();
            // Starts ffmpeg as a separate executable, unlike RxFFmpeg, which runs its bundled
            // ffmpeg through a native library inside the app process.
            cmd.add(getFFmpegPath());
            cmd.add("-nostdin");
            if (!args.contains("-y") && !args.contains("-n")) {
                cmd.add("-y");
            }
            cmd.addAll(args);
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            job.process = pb.start();
            job.process.getOutputStream().close();
            if (job.cancelled || emitter.isCancelled()) {
                job.process.destroy();
            }

            long total = jobLengthMicros(args);
            LinkedList<String> lastLines = new LinkedList<>();
            Reader reader = new InputStreamReader(job.process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String s = line.toString();
                line.setLength(0);
                lastLines.add(s);
                if (lastLines.size() > 5) {
                    lastLines.removeFirst();
                }
                Matcher m = DURATION.matcher(s);
                if (total <= 0 && m.find()) {
                    total = parseTime(m.group(1));
                }
                m = TIME.matcher(s);
                if (m.find()) {
                    long done = Math.max(0, parseTime(m.group(1)));
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : -1;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, percent, done));
                }
            }
            if (line.length() > 0) {
                lastLines.add(line.toString());
            }
            int code = job.process.waitFor();
            if (job.cancelled) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, total));
                emitter.onComplete();
            } else {
                String last = lastLines.isEmpty() ? "" : lastLines.getLast();
                emitter.tryOnError(new IOException("ffmpeg exit code " + code + ": " + last));
            }
        } catch (Throwable e) {
            if (job.cancelled) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else {
                emitter.tryOnError(e);
            }
        } finally {
            jobs.remove(job);
        }
    }

    /** Length of the output in microseconds when the command states it (-t, or -to minus -ss). */
    private static long jobLengthMicros(List<String> args) {
        int t = args.lastIndexOf("-t");
        if (t >= 0 && t + 1 < args.size()) {
            return parseTime(args.get(t + 1));
        }
        int to = args.lastIndexOf("-to");
        if (to >= 0 && to + 1 < args.size()) {
            int ss = args.lastIndexOf("-ss");
            long start = ss >= 0 && ss + 1 < args.size() ? parseTime(args.get(ss + 1)) : 0;
            return parseTime(args.get(to + 1)) - start;
        }
        return 0;
    }

    /** "hh:mm:ss.xx", "mm:ss" or plain seconds, to microseconds; -1 when unreadable. */
    static long parseTime(String s) {
        try {
            boolean negative = s.startsWith("-");
            if (negative) {
                s = s.substring(1);
            }
            double seconds = 0;
            for (String part : s.trim().split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            long us = Math.round(seconds * 1e6);
            return negative ? -us : us;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
