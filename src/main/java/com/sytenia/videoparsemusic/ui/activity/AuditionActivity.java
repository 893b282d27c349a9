/*
 * Plays one audio file whose path arrives through the router and lets the user pause, seek,
 * rename, share and retune it while it plays. initData checks the path, starts the MediaPlayer,
 * starts a background thread that runs run(), starts the rotation and wave animations, and wires
 * every button and seek bar. The view model's isSelectMode flag records whether audio is playing
 * and is flipped by the closeEvent observer, onCompletion and onMessageEvent. The player and the
 * progress thread share the activity's own lock, so onDestroy can release the player while the
 * thread is still reading it.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.app.AdApplcation;
import com.sytenia.videoparsemusic.view.InputDialog;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;
import com.zalrotia.adcommon.base.BaseActivity;

import app.binding.AudioUpdateBinding;
import app.common.LogUtil;
import app.common.ToastUtil;

import util.FileUtil2;
import util.RouterUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/qihe/AuditionActivity")
public class AuditionActivity extends BaseActivity<AudioUpdateBinding, AudioUpdateViewModel> implements MediaPlayer.OnCompletionListener, Runnable, SeekBar.OnSeekBarChangeListener {
    /**
     * Created on the main thread, so the delayed ad call runs on the UI thread; onDestroy clears
     * its pending callbacks.
     */
    private Handler handler = new Handler();

    private MediaPlayer mediaPlayer;
    private Thread progressThread;
    /**
     * Volatile so the progress thread's loop sees the false written by onDestroy on the main
     * thread and stops.
     */
    private volatile boolean running;
    /**
     * Points at the view model's isSelectMode once the closeEvent observer has run, so flipping it
     * here also updates the bound view.
     */
    private ObservableBoolean playingState;
    private ObjectAnimator animator;
    private File audioFile;
    /**
     * Passed to InputDialog; it is false only for paths under FileUtil2.appDir.
     */
    private boolean isRemote;
    @Autowired
    String audioPath;
    /**
     * Pitch factor kept as text with a dot as decimal separator, so Float.parseFloat can read it
     * back.
     */
    private String pitchText = "1";
    @Autowired
    boolean isFromChooser;
    private String speedText = "1.0";

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    public void verteAdSuceess() {
    }

    /**
     * Creates the player once and reuses it, so the completion listener is attached only once; a
     * bad path or a prepare failure only shows a toast.
     */
    private void playAudio(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        try {
            // reset is needed before setDataSource so a player already used for another file can
            // be loaded again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("播放错误");
        }
    }


    /**
     * Spins the play button a full turn every 2000 ms at constant speed and never stops by itself;
     * pauseRotation and onDestroy end it.
     */
    private void startRotation() {
        animator = ObjectAnimator.ofFloat(mDataBinding.playButton, "rotation", 0, 360);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * start replays the animation from 0 degrees rather than continuing from where it stopped.
     */
    private void resumeRotation() {
        if (animator != null) {
            animator.start();
        }

        mDataBinding.waveView.startAnim();
    }

    /**
     * reverse followed by end leaves the running animation on its start value, so the button
     * returns to 0 degrees.
     */
    private void pauseRotation() {
        if (animator != null) {
            animator.reverse();
            animator.end();
        }
        mDataBinding.waveView.stopAnim();
    }



    /**
     * Opens AudioClipActivity on the original routed path under the "path" extra, even after a
     * rename.
     */
    public void goToMarket() {
        Intent intent = new Intent(AuditionActivity.this, AudioClipActivity.class);
        intent.putExtra("path", audioPath);
        startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {

        return R.layout.acctivity_audition;
    }

    @Override
    public int initVariableId() {
        return 1;
    }


    /**
     * The order matters: register for events, inject the routed extras, then use audioPath; the
     * path check has to come after inject.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        showCommentFromFeatureDialog("觉得功能不错的话给个好评鼓励一下吧!");
        ProgressTaskDialog.create(this);
        // Shows the interstitial one second after the screen opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                showVerticalCommentInterstitialAd();
            }
        }, 1000);
        // Without a path there is nothing to play, so the activity closes before any player,
        // thread or listener is set up.
        if (audioPath != null) {
            audioFile = new File(audioPath);
            mViewModel.hintText.set(audioFile.getName());
            // The displayed output name joins FileUtil2.outputDir and the file's name, e.g.
            // outputDir plus "song.mp3".
            mViewModel.fileName.set(FileUtil2.outputDir + audioFile.getName());
        } else {
            finish();
            return;
        }
        // Files outside the app's own directory are treated as external
        if (audioPath.startsWith(FileUtil2.appDir)) {
            isRemote = false;
        } else {
            isRemote = true;
        }

        EventBus.getDefault().post("播放");
        playAudio(audioPath);
        // running must be true before the thread starts, or run() would leave its loop at once.
        running = true;
        progressThread = new Thread(this);
        progressThread.start();
        mDataBinding.waveView.startAnim();
        startRotation();
        mDataBinding.progressBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.text_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String hint = mViewModel.hintText.get();
                String input;
                // Only the extension is removed for the dialog; for example "song.mp3" becomes
                // "song", and a name without a dot is used whole.
                if (hint.contains(".")) {
                    input = hint.replace(hint.substring(hint.lastIndexOf("."), hint.length()), "");

                } else {
                    input = hint;
                }

                new InputDialog(AuditionActivity.this, input, isRemote).withListener(new InputDialog.InputListener() {
                    @Override
                    public void onNameEntered(String newName) {
//                        新名字就是传来的名字，加上原来的文件类型
//                        第一个参数是原来的文件名称，第二个参数是新的文件名称
                        int result = FileUtil2.renameFile(audioFile.getPath(),
                                newName + "." + FileUtil2.getExtension(audioFile.getName()));

                        // renameFile reports its outcome as a code: 0 renamed, 5 name taken, 4
                        // name unchanged, 3 empty name, anything else a failure, each shown as its
                        // own toast.
                        if (result == 0) {
                            mViewModel.hintText.set(newName + "." + FileUtil2.getExtension(audioFile.getName()));
                            // The file now lives where renameFile put it. For example, "/x/old.mp3"
                            // renamed to "new" gives "/x/new.mp3".
                            audioFile = new File(audioFile.getParentFile(), newName + "." + FileUtil2.getExtension(audioFile.getName()));
                            String replace = audioFile.getPath();

                            // Scanning the new path lets the media store pick up the renamed file;
                            // the success toast appears only when the scan completes.
                            MediaScannerConnection.scanFile(AuditionActivity.this, new String[]{replace}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    ToastUtil.show("更名成功");
                                }
                            });
                        } else if (result == 5) {
                            ToastUtil.show("该文件名已存在");
                        } else if (result == 4) {
                            ToastUtil.show("文件名没有改变");
                        } else if (result == 3) {
                            ToastUtil.show("文件名不能空");
                        } else {
                            ToastUtil.show("更名失败");
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                }).show();

            }
        });
        // The title link to the main screen is shown only when this screen was opened from the
        // chooser.
        if (isFromChooser) {
            mDataBinding.titleText.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.titleText.setVisibility(View.GONE);
        }

        mDataBinding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("去音频");
                RouterUtil.navigate("/qihe/MainActivity");
            }
        });
        // Lowers volumeBar by one step, which the volumeBar listener turns into a 0.1x lower
        // speed; prevButton below raises it, each stopping at 0 or at the bar's max.
        mDataBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = mDataBinding.volumeBar.getProgress();
                if (volume > 0) {
                    mDataBinding.volumeBar.setProgress(volume - 1);
                }
            }
        });
        mDataBinding.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = mDataBinding.volumeBar.getProgress();
                if (volume < mDataBinding.volumeBar.getMax()) {
                    mDataBinding.volumeBar.setProgress(volume + 1);
                }
            }
        });
        // These two buttons step speedBar, whose listener sets the pitch, down and up by one, half
        // a semitone step each.
        mDataBinding.fadeOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = mDataBinding.speedBar.getProgress();
                if (volume > 0) {
                    mDataBinding.speedBar.setProgress(volume - 1);
                }
            }
        });
        mDataBinding.fadeInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = mDataBinding.speedBar.getProgress();
                if (volume < mDataBinding.speedBar.getMax()) {
                    mDataBinding.speedBar.setProgress(volume + 1);
                }
            }
        });
        // For example, progress 5 gives 5 * 0.1 + 0.5 = 1.0, shown as "x 1.0".
        mDataBinding.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step changes the playback speed by 0.1, starting at 0.5x
                float speed = progress * 0.1F + 0.5F;
                speedText = String.format("%.1f", speed);
                mDataBinding.timeText.setText("x " + speedText);

                // PlaybackParams exists only from API 23, so older systems get a toast and keep
                // normal speed.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        // Marks the state as playing after the speed change, so the next toggle
                        // pauses.
                        mViewModel.isSelectMode.set(true);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音速");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Half-step offset from -12 to the pitch factor
                float pitch = (float) (progress * 0.5 - 12);
                // The -12..+12 offset maps linearly onto a factor around 1: progress 24 gives 0
                // and 1.0, progress 0 gives -12 and 0.5, progress 48 gives +12 and 1.5.
                float pitch2 = pitch / 24 + 1;
                // Locale.US keeps a dot in the text, so the parseFloat below works in locales that
                // use a decimal comma.
                pitchText = String.format(Locale.US, "%.1f", pitch2);
                mDataBinding.durationText.setText((pitch >= 0 ? "+" : "") + String.format("%.1f", pitch));
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setPitch(Float.parseFloat(pitchText)));

                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音调");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each event toggles playback: if isSelectMode is true the player pauses and the
        // animations stop, otherwise they resume and the player starts.
        mViewModel.closeEvent.observe(this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel result) {
                playingState = result.isSelectMode;
                if (playingState.get()) {
                    mediaPlayer.pause();
                    pauseRotation();
                } else {
                    resumeRotation();
                    mediaPlayer.start();
                }
                // The flip comes after acting on the old value, so the flag always holds the state
                // just entered.
                playingState.set(!playingState.get());
            }
        });
        // audioFile is replaced on a successful rename, so sharing always sends the file under its
        // current name.
        mViewModel.fileNameEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Only the MIME type differs between channels; the file shown (renamed or not) is shared.
                if (AppConfig.CHANNEL.equals("huawei")){
                    new Share2.Builder(AuditionActivity.this)
                            //设置分享内容的类型
                            .setContentType("audio/*")
                            //设置分享文件的uri
                            .setShareFileUri(FileUtil.getFileUri(AdApplcation.getContext(), "audio/*", audioFile))
                            .build()
                            //调用系统的分享
                            .shareBySystem();
                }else {
                    new Share2.Builder(AuditionActivity.this)
                            //设置分享内容的类型
                            .setContentType("*/*")
                            //设置分享文件的uri
                            .setShareFileUri(FileUtil.getFileUri(AdApplcation.getContext(), "*/*", audioFile))
                            .build()
                            //调用系统的分享
                            .shareBySystem();
                }


            }
        });
    }

    /**
     * Clearing isSelectMode makes the next toggle call start, which plays the finished file again
     * from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.log("end--->", "end");
        mViewModel.isSaving.set(true);
        mViewModel.isSelectMode.set(false);
        pauseRotation();
    }

    /**
     * running is cleared first so the progress thread stops looping, then the player is stopped
     * and released under the lock the thread reads it with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        // Holding the same lock as run() means the thread never reads a released player; it sees
        // null and breaks out.
        synchronized (this) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        pauseRotation();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Removes the delayed ad runnable if the screen closes within its one-second delay.
        handler.removeCallbacksAndMessages(null);
        mDataBinding.waveView.release();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the matching status pauses playback and flips the shared state so
     * the next toggle resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String status) {
        if (status.equals("剪辑播放")) {
            mediaPlayer.pause();
            pauseRotation();
            playingState.set(!playingState.get());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only when the user lets go, and the bar's max is the duration, so its progress is a
     * position in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    // Refreshes the progress bar and the time text every 500 ms while running
    @Override
    public void run() {
        try {
            while (running) {
                if (mediaPlayer != null) {
                    final long duration;
                    final long position;
                    // Both values are read together under the lock, so they come from the same
                    // player even if onDestroy runs meanwhile.
                    synchronized (this) {
                        if (mediaPlayer == null) {
                            break;
                        }
                        duration = mediaPlayer.getDuration();
                        position = mediaPlayer.getCurrentPosition();
                    }

                    final Date durationDate = new Date(duration);
                    final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                    // With UTC, a millisecond count formats as elapsed time, for example 65000 ms
                    // as "01:05"; other zones could shift the minutes.
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // The bar's max is reset to the duration on each pass, so seek positions and
                    // progress stay in milliseconds.
                    mDataBinding.progressBar.setMax((int) duration);
                    mDataBinding.progressBar.setProgress((int) position);
                    // The text switcher is updated through post, so the change runs on the UI
                    // thread, using the position captured on this pass.
                    mDataBinding.nameSwitcher.post(new Runnable() {
                        @Override
                        public void run() {

                            final Date date = new Date(position);
                            final String timeText = formatter.format(date) + "/" + formatter.format(durationDate);
                            mDataBinding.nameSwitcher.setCurrentText(timeText);

                        }
                    });

                }

                // Two refreshes a second; an interrupt while sleeping ends the loop through the
                // catch below.
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
