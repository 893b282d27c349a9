/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, not served by any registry): one event of a running
 * command, as RxFFmpegInvoke emits it and RxFFmpegSubscriber dispatches it.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** 0 to 100; -1 while the length of the input is not known. */
    public final int progress;
    /** Media time processed so far, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
