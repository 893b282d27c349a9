/*
 * Stand-in for RxFFmpeg (io.microshow:rxffmpeg, not served by any registry): the subscriber the app
 * extends. Callbacks arrive on the main thread: onProgress while ffmpeg runs, then exactly one of
 * onFinish (exit code 0), onCancel (RxFFmpegInvoke.exit()) or onError (any other failure).
 * dispose() stops listening and stops the running command.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress event) {
        switch (event.state) {
            case RxFFmpegProgress.STATE_FINISH:
                onFinish();
                break;
            case RxFFmpegProgress.STATE_CANCEL:
                onCancel();
                break;
            default:
                onProgress(event.progress, event.progressTime);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    @Override
    public void onComplete() {
    }
}
