/*
 * Lets the user trim one audio file, injected by the router as chosenAudio, while listening to it.
 * A MediaPlayer starts playing the file when the screen opens, and a repeating main-thread task
 * passes its position to the range view as a playhead. Scrolling that view updates the start and
 * end labels, the view model's second values and the player's seek point, while the view model's
 * stepper events rewrite startMs and the labels. Tapping the title pauses playback and cuts the
 * file with FFmpeg between the two label times, behind a progress dialog. On success it opens the
 * audition screen with the output path.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.RalleTiaView;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;
import com.zalrotia.adcommon.base.BaseActivity;

import app.binding.RalleTiaBinding;
import app.common.LogUtil;
import util.StatusBarUtil;

import bean.AudioFile;

import util.AudioLauncher;
import util.AppUtil;
import util.NumberFormatUtils;
import util.RouterUtil;
import util.StatusBarUtil;
import util.TimeFormatUtils;
import util.ViewMarginUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

@Route(path = "/qihe/CutAudioActivity")
public class CutAudioActivity extends BaseActivity<RalleTiaBinding, AudioUpdateViewModel> {
    private Context context = CutAudioActivity.this;
    private String tag = getClass().getSimpleName();
    /**
     * Created in preparePlayer and set to null by releasePlayer, so every use checks for null
     * first.
     */
    private MediaPlayer mediaPlayer;

    private RalleTiaView editView;
    private ImageView playButton;
    /**
     * True while the progress loop should keep rescheduling itself; pausePlayer clears it, and the
     * loop then stops on its next tick.
     */
    private boolean playing;
    private TextView startText;
    private TextView endText;
    private SeekBar volumeSeekBar;

    private int duration;
    /**
     * Start of the selected range in milliseconds, written by scroll updates and by
     * updateTimeRange; startPlayback(true) seeks here.
     */
    private int startMs;

    private int screenWidth;

    private int playPosition;

    private int interval = 20;
    /**
     * Runs on the main looper so the range view is only touched on the UI thread; each message's
     * what field carries the playhead position in milliseconds rather than a message code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            editView.setPlayheadPosition(msg.what);
        }
    };
    /**
     * Every 20 ms the playhead is read from the player's current position, so it follows the real
     * rate at any playback speed. The loop stops once playing is false.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playing && mediaPlayer != null) {
                playPosition = mediaPlayer.getCurrentPosition();
                handler.sendEmptyMessage(playPosition);
                handler.postDelayed(this, interval);
            }
        }
    };

    private ExportSubscriber subscriber;
    private ProgressDialog progressDialog;
    /**
     * Set by getBoxblur when a command is built and read by ExportSubscriber.onFinish, so it names
     * the file of the latest export.
     */
    private String outputPath;
    /**
     * Set when the progress dialog opens; both the dialog's elapsed-seconds text and the final
     * result duration are measured from here.
     */
    private long startNanos;
    private long endNanos;
    @Autowired
    AudioFile chosenAudio;

    /**
     * Ensures viewModel.audioDuration is written only once, by the first scroll update whose
     * formatted end time differs from the fixed string checked there.
     */
    private boolean endTextSet = false;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_cut_audio;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    public void verteAdSuceess() {

    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setStatusBarColor(this, false, R.color.black4);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#151818"));
        }

        // Injection must come before the next lines, which read chosenAudio; until it runs the
        // field is still null.
        ARouter.getInstance().inject(this);


        viewModel.audioSize.set(chosenAudio.getName());
        viewModel.audioJson.set(chosenAudio.getPath());

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;


        // initViews must run before preparePlayer, which sets the play button's tag and image and
        // starts the loop that drives editView.
        initViews();
        preparePlayer(chosenAudio.getPath());
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // All four stepper events are handled the same way: the view model holds whole seconds, so
        // each value is scaled to milliseconds (12 becomes 12000) before updateTimeRange rewrites
        // startMs and the labels.
        viewModel.decreaseStartEvent.observe(CutAudioActivity.this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel variable) {
                updateTimeRange(variable.startPosition.get() * 1000, variable.endPosition.get() * 1000);
            }
        });
        viewModel.increaseStartEvent.observe(CutAudioActivity.this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel variable) {
                updateTimeRange(variable.startPosition.get() * 1000, variable.endPosition.get() * 1000);
            }
        });
        viewModel.decreaseEndEvent.observe(CutAudioActivity.this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel variable) {
                updateTimeRange(variable.startPosition.get() * 1000, variable.endPosition.get() * 1000);
            }
        });
        viewModel.increaseEndEvent.observe(CutAudioActivity.this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel variable) {
                updateTimeRange(variable.startPosition.get() * 1000, variable.endPosition.get() * 1000);
            }
        });
    }

    private void initViews() {
        editView = (RalleTiaView) findViewById(R.id.audio_edit_view);
        startText = (TextView) findViewById(R.id.start_text);
        endText = (TextView) findViewById(R.id.end_text);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
        playButton = (ImageView) findViewById(R.id.play_image);
        // The tag records the play state: "1" means playing and "0" means paused, and the click
        // listener chooses pause or resume from it.
        playButton.setTag("0");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(playButton.getTag())) {
                    pauseAudio();
                } else {
                    // Resumes from the player's current position; false skips the seek back to
                    // startMs.
                    startPlayback(false);
                }
            }
        });
        editView.setOnScrollListener(new RalleTiaView.RalleTiaScrollListener() {

            @Override
            public void onPositionChange(RalleTiaView.RalleTiaPosition position) {
                if (mediaPlayer != null) {
                    // A tap on the range view moves the player and the stored position to the same
                    // millisecond.
                    mediaPlayer.seekTo(position.getPosition());
                    playPosition = position.getPosition();
                }
            }

            @Override
            public void onScrollUpdate(RalleTiaView.RalleTiaPosition position) {
                Log.d(tag, position.toString());

                startMs = position.getStartMs();
                LogUtil.debug("time-->", startMs + "-->" + position.getEndMs());
                // The view-model fields hold whole seconds through integer division, so 12999 ms
                // becomes 12; totalDuration mirrors the end of the range.
                viewModel.startPosition.set(startMs / 1000);
                viewModel.endPosition.set(position.getEndMs() / 1000);
                viewModel.totalDuration.set(position.getEndMs() / 1000);
                startText.setText(TimeFormatUtils.formatTime(startMs / 1000));
                endText.setText(TimeFormatUtils.formatTime(position.getEndMs() / 1000));

                if (!endTextSet) {
                    if (!TimeFormatUtils.formatTime(position.getEndMs() / 1000).equals("35791:23")) {
                        viewModel.audioDuration.set(TimeFormatUtils.formatTime(position.getEndMs() / 1000));
                        endTextSet = true;
                    }
                }

                // Centres each label on its handle. With startX 300 and an 80 px label, the left
                // margin is 260. With a 1080 px screen and endX 900, the end label's right margin
                // is 1080 - 900 - 40 = 140.
                int startLeft = (int) position.getStartX() - startText.getWidth() / 2;
                int endRight = (int) (screenWidth - position.getEndX() - endText.getWidth() / 2);
                ViewMarginUtils.setMargins(startText, startLeft, 0, 0, 0);
                ViewMarginUtils.setMargins(endText, 0, 0, endRight, 0);
                // When the playhead reaches the end handle exactly, playback pauses and both the
                // stored position and the player return to the range start, so the next play
                // repeats the selection.
                if (position.getScrollPosition() == (position.getEndX())) {
                    pauseAudio();
                    playPosition = position.getStartMs();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(position.getStartMs());
                    }
                }
            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 to 100 maps onto the player's 0.0 to 1.0 volume on both channels, so
                // 50 gives 0.5; the label shows the raw percentage.
                float volume = seekBar.getProgress() * 1.0f / 100;
                viewModel.volumeText.set(i + "%");
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(volume, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress step adds 0.02x, so progress 50 gives 1.0 and 100 gives 2.0. A
                // zero speed never reaches the player, and setPlaybackParams needs API 23 (M); on
                // older devices only the label changes.
                float speed = (seekBar.getProgress() * 0.02f);
                viewModel.speedText.set("X" + NumberFormatUtils.format(speed, 1));

                if (mediaPlayer != null && speed > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtil.debug("Speed-->", speed + "");
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cut uses the label texts as shown rather than the millisecond fields, so its
                // bounds are whole seconds.
                String data1 = startText.getText().toString();
                String data2 = endText.getText().toString();
                LogUtil.debug("data--->", data1 + "--->" + data2 + "--->" + chosenAudio.getPath());
                pauseAudio();
                executeCommand(getBoxblur(data1, data2));
            }
        });
    }


    private void showProgressDialog() {
        startNanos = System.nanoTime();
        progressDialog = AppUtil.createProgressDialog(CutAudioActivity.this);
    }

    private void preparePlayer(String audioPath) {

        // A new player starts at half volume; an existing one is stopped and reset so that it
        // accepts a new data source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0.5f, 0.5f);
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(audioPath);
            // prepare() is synchronous, so playback starts right here. On an IOException the
            // player is released and the method returns before playing is set or the loop is
            // scheduled.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                duration = mp.getDuration();
                editView.setDuration(duration);
            }
        });
        playing = true;
        playButton.setTag("1");
        playButton.setImageResource(R.drawable.ic_audio_play);
        // Removing pending callbacks first keeps a single progress loop running even when playback
        // is started twice.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, interval);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void executeCommand(String[] commandLine) {
        showProgressDialog();
        subscriber = new ExportSubscriber(CutAudioActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandLine)
                .subscribe(subscriber);
    }

    private void updateProgress(int progress, long progressTime) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            // Shows wall-clock seconds since showProgressDialog with two decimals; for example,
            // 2.5 s elapsed prints 2.50.
            progressDialog.setMessage(String.format(Locale.CHINA, "已处理progressTime=%.02f秒", (System.nanoTime() - startNanos) / 1E09));
        }
    }

    /**
     * Unlike a scroll update, this leaves the range view, audioDuration and the label margins
     * alone; only startMs, the three view-model seconds and the two label texts change.
     */
    private void updateTimeRange(int startMs, int endMs) {
        this.startMs = startMs;
        viewModel.startPosition.set(startMs / 1000);
        viewModel.endPosition.set(endMs / 1000);
        viewModel.totalDuration.set(endMs / 1000);
        startText.setText(TimeFormatUtils.formatTime(startMs / 1000));
        endText.setText(TimeFormatUtils.formatTime(endMs / 1000));
    }

    private void finishProcessing(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // On success the subscriber passes null, so this only closes the dialog; cancel and error
        // pass a message that the result dialog shows.
        if (!TextUtils.isEmpty(errorMsg)) {
            showExportResult(errorMsg);
        }
    }

    private void showExportResult(String errorMsg) {
        endNanos = System.nanoTime();
        // Dividing elapsed nanoseconds by 1000 gives microseconds; for example, 3,000,000,000 ns
        // becomes 3,000,000, which is what formatDuration receives.
        long processTime = (endNanos - startNanos) / 1000;
        AppUtil.showResultDialog(CutAudioActivity.this, errorMsg, AppUtil.formatDuration(processTime, false));
    }

    private void startPlayback(boolean seeking) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Seeking after start() jumps playback back to the start of the selected range.
            if (seeking) {
                mediaPlayer.seekTo(startMs);
            }
        }
        playing = true;
        playButton.setTag("1");
        playButton.setImageResource(R.drawable.ic_audio_play);
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, interval);
    }

    private void pauseAudio() {
        pausePlayer();
        playButton.setTag("0");
        playButton.setImageResource(R.drawable.ic_audio_pause);
    }

    private void pausePlayer() {
        // Clearing playing first ends the progress loop on its next tick, even when there is no
        // player.
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pausing clears playing so the progress loop stops before releasePlayer nulls the player.
        pauseAudio();
        releasePlayer();
    }

    /**
     * Holds the activity through a WeakReference, so a running FFmpeg job does not keep a closed
     * activity reachable. Each callback does nothing once the activity is gone, and onDestroy
     * disposes the subscription.
     */
    public static class ExportSubscriber extends RxFFmpegSubscriber {
        private WeakReference<CutAudioActivity> activityRef;

        public ExportSubscriber(CutAudioActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            CutAudioActivity activity = activityRef.get();
            if (activity != null) {
                // Progress is capped at 99, so the dialog never shows completion before onFinish
                // closes it.
                activity.updateProgress(Math.min(progress, 99), progressTime);
            }
        }

        @Override
        public void onCancel() {
            CutAudioActivity activity = activityRef.get();
            if (activity != null) {
                activity.finishProcessing("已取消");
            }
        }

        @Override
        public void onError(String message) {
            CutAudioActivity activity = activityRef.get();
            if (activity != null) {
                activity.finishProcessing("出错了 onError：" + message);
            }
        }

        @Override
        public void onFinish() {
            CutAudioActivity activity = activityRef.get();
            if (activity != null) {
                // A null message only closes the dialog; the router then passes the export path
                // under the key chosePath.
                activity.finishProcessing(null);
                //音频裁剪完的路径--直接跳转到试听--通过ARouter供其他界面获取裁剪后的路径（裁剪音频之路--预览播放）
                RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", activity.outputPath);
            }
        }
    }

    /**
     * Builds the FFmpeg arguments in order: -i with the input file, -vn to drop any video stream,
     * -acodec copy to copy the audio without re-encoding, -ss and -to with the label times, then
     * the output path. It also stores outputPath for onFinish. With a start of 10 s and an end of
     * 40 s, the output holds the 30 seconds between them.
     */
    public String[] getBoxblur(String data1, String data2) {
        RxFFmpegCommandList c = new RxFFmpegCommandList();
        c.append("-i");
        c.append(chosenAudio.getPath());
        c.append("-vn");
        c.append("-acodec");
        c.append("copy");
        c.append("-ss");
        c.append(data1);
        c.append("-to");
        c.append(data2);
        outputPath = AudioLauncher.getOutputPath(AudioLauncher.ConvertType.CUT_AUDIO, false, chosenAudio.getPath());
        c.append(outputPath);
        return c.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further callbacks into this activity if an export is still running.
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }
}
