/*
 * Holds playback and trim-selection state for one audio file, exposing observable fields and
 * binding commands to a trim view. The constructor prepares a MediaPlayer synchronously from the
 * file path, and the play/pause, thumb-scroll and cursor-scroll commands then drive that player.
 * Progress is not read back from the player: a main-looper runnable adds 20 ms to playPosition
 * every 20 ms and passes it through a Handler message into progress, so every seek also resets
 * playPosition. After release() nulls the player, each null-checked path does nothing.
 */
package app.ralletia;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.sytenia.videoparsemusic.view.RalleTiaView;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

import bean.AudioFile;

import util.TimeFormatUtils;

import app.base.BaseViewModel;

import command.BindingAction;
import command.BindingCommand;
import command.BindingConsumer;

import app.common.LogUtil;
import app.common.ToastUtil;

public class RalleTiaState extends BaseViewModel<AudioUpdateViewModel> {
    public AudioFile source;
    public MediaPlayer mediaPlayer;
    public ObservableBoolean playing = new ObservableBoolean();
    public ObservableBoolean trimmed = new ObservableBoolean();
    public ObservableField<String> cursorTimeText = new ObservableField<>("");
    public ObservableField<String> selectionTimeText = new ObservableField<>("");
    public ObservableField<String> startTimeText = new ObservableField<>("");
    public ObservableField<String> endTimeText = new ObservableField<>("");
    /**
     * Set by the first thumb scroll, so originalEndTimeText captures the untrimmed end only once.
     */
    public ObservableBoolean trimStarted = new ObservableBoolean();
    public ObservableField<RalleTiaView.RalleTiaPosition> selectedSegment = new ObservableField<>();
    public ObservableField<Integer> durationMs = new ObservableField<>();
    /**
     * End-time text from the first thumb scroll, the baseline that decides whether the selection
     * counts as trimmed.
     */
    public ObservableField<String> originalEndTimeText = new ObservableField<>("");

    public BindingCommand playPauseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            try {
                if (playing.get()) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } else {
                    startPlayback(false);
                }
                // Reached only if the branch above did not throw, so a failed start or pause
                // leaves playing unchanged. startPlayback schedules the first progress tick 20 ms
                // later, so on the main thread this flip to true happens before that tick checks
                // playing.
                playing.set(!playing.get());
            } catch (Exception e) {
                ToastUtil.show("状态异常!");
                LogUtil.debug("MediaPlayer2", e.getMessage());
            }
        }
    });

    public ObservableField<Float> progress = new ObservableField<>();
    /**
     * Thumb position recorded on each thumb scroll; startPlayback seeks here only when asked to.
     */
    private int startPosition;
    /**
     * Estimated playback position in milliseconds, advanced by progressUpdater and reset on seeks.
     */
    private int playPosition;
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The position travels as the message's what code, an int in milliseconds; for
            // example, after three ticks from 0 the progress becomes 60.0.
            progress.set((float) msg.what);
        }
    };
    private int progressIntervalMs = 20;
    // Advances the tracked position by one interval per tick while playing
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (playing.get() && mediaPlayer != null) {
                playPosition += progressIntervalMs;
                progressHandler.sendEmptyMessage(playPosition);
                // Reschedules itself, so the loop ends only once playing turns false or the player
                // is released.
                progressHandler.postDelayed(this, progressIntervalMs);
            }
        }
    };

    public BindingCommand<RalleTiaView.RalleTiaPosition> scrollThumbCommand = new BindingCommand<>(new BindingConsumer<RalleTiaView.RalleTiaPosition>() {
        @Override
        public void accept(RalleTiaView.RalleTiaPosition ralleTiaPosition) {
            LogUtil.debug("scrollInfo--->", "onScrollThumbClick");
            selectedSegment.set(ralleTiaPosition);
            startPosition = ralleTiaPosition.getThumbPosition();
            // Start and end times are divided by 1000 with integer division, so 1999 ms is
            // formatted as one second.
            startTimeText.set(TimeFormatUtils.formatTime(ralleTiaPosition.getStartTime() / 1000));
            endTimeText.set(TimeFormatUtils.formatTime(ralleTiaPosition.getEndTime() / 1000));
            if (!trimStarted.get()) {
                originalEndTimeText.set(endTimeText.get());
                trimStarted.set(true);
            }
            LogUtil.debug("time-->", startTimeText.get() + "--->" + originalEndTimeText.get() + "--->" + endTimeText.get());
            // Trimmed is false only while the start shows 00:00 and the end still matches the
            // first recorded end; moving either thumb away sets it true.
            if (startTimeText.get().equals("00:00") && originalEndTimeText.get().equals(endTimeText.get())) {
                trimmed.set(false);
            } else {
                trimmed.set(true);
            }
            try {
                // At the maximum scroll position, playback pauses and both the player and
                // playPosition move to the thumb, so the progress display stays in step.
                if (ralleTiaPosition.getScrollPosition() == ralleTiaPosition.getMaxScrollPosition()) {
                    LogUtil.debug("stop--->", "stop");
                    pause();
                    playPosition = ralleTiaPosition.getThumbPosition();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(ralleTiaPosition.getThumbPosition());
                    }
                }
            } catch (Exception e) {
                ToastUtil.show("状态异常!");
                LogUtil.debug("MediaPlayer3", e.getMessage());
            }
        }
    });

    public BindingCommand<RalleTiaView.RalleTiaPosition> scrollCursorCommand = new BindingCommand<>(new BindingConsumer<RalleTiaView.RalleTiaPosition>() {
        @Override
        public void accept(RalleTiaView.RalleTiaPosition ralleTiaPosition) {
            LogUtil.debug("scrollInfo--->", "onScrollCursorClick");
            try {
                if (mediaPlayer != null) {
                    // playPosition is updated along with the seek because progressUpdater counts
                    // from it instead of querying the player.
                    mediaPlayer.seekTo(ralleTiaPosition.getStartTime());
                    playPosition = ralleTiaPosition.getStartTime();
                }
            } catch (Exception e) {
                ToastUtil.show("状态异常!");
                LogUtil.debug("MediaPlayer4", e.getMessage());
            }
        }
    });

    public RalleTiaState(AudioUpdateViewModel viewModel, AudioFile source) {
        super(viewModel);
        this.source = source;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0.5f, 0.5f);
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepare() blocks until the file is ready; on failure the error is only shown and logged,
        // and the player stays unprepared.
        try {
            mediaPlayer.setDataSource(source.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {
            ToastUtil.show("无法播放该文件!");
            LogUtil.debug("MediaPlayer1", e.getMessage());
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                durationMs.set(mp.getDuration());
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing.set(false);
            }
        });
    }

    private void startPlayback(boolean seekToStart) throws Exception{
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (seekToStart) {
                mediaPlayer.seekTo(startPosition);
            }
        }

        // Removing any pending tick first keeps a single update loop; two loops would add 40 ms
        // per 20 ms interval.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.postDelayed(progressUpdater, progressIntervalMs);
    }

    private void pausePlayback() {
        try {
            if (mediaPlayer != null) {
                // Clearing playing first also stops progressUpdater at its next tick, even if the
                // pause below throws.
                playing.set(false);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            LogUtil.debug("MediaPlayer5", e.getMessage());
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Nulling the field makes later commands and the progress loop skip the player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pause() {
        pausePlayback();
    }
}
