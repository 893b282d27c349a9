/*
 * Plays one audio file named by the routed audioPath, and offers ways to save, clip, share or
 * apply it as a ringtone. It runs in play mode or in audition mode. initData injects the route
 * arguments, builds a MediaPlayer that prepares asynchronously and, once prepared, starts
 * playback, the disc rotation and a one-second timer that drives the seek bar; initViewObservable
 * then wires the clicks. Playback state lives in viewModel.isAuditioning, and the seek bar counts
 * whole seconds. progressValue and the ignoreProgress flag separate timer-driven bar updates from
 * user seeks. onDestroy releases the player and cancels the timer.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.view.BitrateDialog;
import com.sytenia.videoparsemusic.view.BitrateDialog.OnBitrateSelectedListener;
import com.sytenia.videoparsemusic.view.ConfirmDialog;
import com.sytenia.videoparsemusic.view.ConfirmDialog.ConfirmListener;
import com.sytenia.videoparsemusic.view.RenameFileDialog;
import com.sytenia.videoparsemusic.viewmodel.AuditionViewModel;
import com.zalrotia.adcommon.base.BaseActivity;

import util.AudioFileHelper;
import util.AudioLauncher;
import util.RouterUtil;

import util.StatusBarUtil;
import app.common.ToastUtil;

import app.binding.AuditionBindingBase;

import bean.AudioFile;

import config.AppConfig;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 试听
 */
@Route(path = "/qihe/AuditionActivity1")
public class AuditionActivity1 extends BaseActivity<AuditionBindingBase, AuditionViewModel> {
    /**
     * The click handlers null-check these dialogs because initData returns before creating them
     * when the path is empty or the player setup throws.
     */
    private ConfirmDialog exitDialog;
    private RenameFileDialog saveDialog;
    private BitrateDialog ringDialog;

    /**
     * Spins playImage one full turn every 8 seconds, repeating forever; ObjectAnimator.pause and
     * resume exist only from API 19, so older devices cancel and restart it instead.
     */
    private ObjectAnimator rotateAnimator;

    private MediaPlayer mediaPlayer;
    /**
     * Set to true just before code moves the seek bar, so onProgressChanged consumes the flag
     * instead of seeking the player. It starts true, so the first change is also ignored.
     */
    private boolean ignoreProgress = true;
    /**
     * Elapsed seconds shown on the seek bar, advanced by the timer; -1 marks that playback reached
     * the end.
     */
    private int progressValue = 0;
    /**
     * The timer runs on its own thread, so each tick posts to the UI thread before touching the
     * seek bar or the player. The tick also checks mediaPlayer for null, which matters once
     * onDestroy has cleared it.
     */
    private Timer progressTimer = new Timer();
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ignoreProgress = true;
                        binding.seekBar.setProgress(++progressValue);
                    }
                }
            });
        }
    };

    /**
     * Filled by ARouter from the route extras only when inject runs in initData, so it is null
     * before that.
     */
    @Autowired
    String audioPath;

    // 是否播放模式
    @Autowired
    boolean isPlayMode;

    @Override
    public void initData() {
        super.initData();
        // Injection must come first; otherwise audioPath and isPlayMode still hold their defaults
        // when checked below.
        ARouter.getInstance().inject(this);

        if (TextUtils.isEmpty(audioPath)) {
            ToastUtil.show("无法播放该文件!");
            finish();
            return;
        }

        // Play mode hides currentTimeText, and with it the only way to open the save dialog.
        if (isPlayMode) {
            // 播放模式
            binding.totalTimeText.setText("正在播放");
            binding.currentTimeText.setVisibility(View.GONE);
        } else {
            // 试听模式
            binding.totalTimeText.setText("试听");

            AudioLauncher.startAudition(this, audioPath);
        }

        // 初始化播放器
        try {
            mediaPlayer = new MediaPlayer();

            // setDataSource can throw for a bad path; the catch below shows a toast and closes the
            // page.
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.setLooping(false);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0.5f, 0.5f);
            // This listener uses rotateAnimator, which is assigned only near the end of initData.
            // It works because MediaPlayer posts the prepared callback to the main looper, so it
            // runs after initData returns.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    rotateAnimator.start();

                    viewModel.startTime.set(0);
                    // Duration is truncated to whole seconds: 185400 ms gives endTime and a seek
                    // bar max of 185.
                    viewModel.endTime.set(mp.getDuration() / 1000);
                    viewModel.isAuditioning.set(true);

                    binding.seekBar.setProgress(0);
                    // 进度以秒为单位
                    binding.seekBar.setMax(mp.getDuration() / 1000);

                    // The first tick comes one second after start, then one every second, each
                    // adding one to the bar.
                    progressTimer.scheduleAtFixedRate(progressTask, 1000, 1000);
                }
            });
            // At the end, the bar is pinned to max without triggering a seek, and progressValue
            // becomes -1 so the next play resets the bar.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    viewModel.isAuditioning.set(false);
                    ignoreProgress = true;
                    binding.seekBar.setProgress(binding.seekBar.getMax());
                    progressValue = -1;

                    // 动画暂停
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        rotateAnimator.pause();
                    } else {
                        rotateAnimator.cancel();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show("播放出现问题了!");
                    // Returning false makes MediaPlayer also call the completion listener, so the
                    // UI ends in the stopped state.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtil.show("无法播放该文件!");
            finish();
            return;
        }

        exitDialog = ConfirmDialog.create(this).setListener(exitListener);
        saveDialog = RenameFileDialog.create(this, audioPath).setListener(saveListener);
        // The ringtone target carries the file name with its extension and the full path.
        ringDialog = BitrateDialog.create(this, itemClickListener);
        AudioFile ringTarget = new AudioFile();
        ringTarget.setName(new File(audioPath).getName());
        ringTarget.setPath(audioPath);
        ringDialog.setTarget(ringTarget);

        // 设置图标旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(binding.playImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(8000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Posts a plain string event; any subscribers match on the text.
        EventBus.getDefault().post("播放");

        // Pausing first keeps audio from playing under the exit dialog or after finish.
        binding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停播放
                switchPlayStatus(true);

                if (isPlayMode) {
                    finish();
                }
                else if (exitDialog != null && !exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }
        });

        binding.currentTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停播放
                switchPlayStatus(true);

                if (saveDialog != null && !saveDialog.isShowing()) {
                    saveDialog.show();
                }
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // startTime follows every bar change, whether it comes from the timer or from a
                // drag.
                viewModel.startTime.set(progress);

                if (ignoreProgress) {
                    ignoreProgress = false;
                }
                else {
                    // The bar is in seconds and seekTo takes milliseconds. Dragging to 75 seeks to
                    // 75000 ms and sets progressValue to 75, so the next tick shows 76.
                    mediaPlayer.seekTo(progress * 1000);
                    progressValue = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.pauseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current state makes this a toggle: pause if playing, otherwise
                // resume.
                switchPlayStatus(viewModel.isAuditioning.get());
            }
        });

        // The disc opens the sheet that sets the file as ringtone, notification or alarm.
        binding.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringDialog != null && !ringDialog.isShowing()) {
                    ringDialog.show();
                }
            }
        });

        // 点击裁剪音频
        binding.progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //裁剪音频页面
                Intent intent = new Intent(AuditionActivity1.this, AudioClipActivity.class);
                intent.putExtra("path", audioPath);
                startActivity(intent);
            }
        });

        binding.seekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.CHANNEL.equals("huawei")) {
                    new Share2.Builder(AuditionActivity1.this)
                            .setContentType("audio/*")
                            .setShareFileUri(FileUtil.getFileUri(AuditionActivity1.this, "audio/*", new File(audioPath)))
                            .build()
                            .shareBySystem();
                } else {
                    new Share2.Builder(AuditionActivity1.this)
                            .setContentType("*/*")
                            .setShareFileUri(FileUtil.getFileUri(AuditionActivity1.this, "*/*", new File(audioPath)))
                            .build()
                            .shareBySystem();
                }
            }
        });

    }



    /**
     * 切换播放状态
     *
     * @param pose 是否暂停播放
     */
    public void switchPlayStatus(boolean pose) {
        // The guards make repeated pause or resume calls no-ops, so the player is never paused
        // twice or started while already playing.
        if (pose) {
            if (viewModel.isAuditioning.get()) {
                mediaPlayer.pause();
                viewModel.isAuditioning.set(false);

                // 动画暂停
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.pause();
                } else {
                    rotateAnimator.cancel();
                }
            }
        } else {
            if (!viewModel.isAuditioning.get()) {
                // After completion, start replays from the beginning, so the bar is reset to 0
                // without seeking. The timer then counts on from -1, and its first tick shows 0.
                if (progressValue == -1) {
                    ignoreProgress = true;
                    binding.seekBar.setProgress(0);
                }

                mediaPlayer.start();
                viewModel.isAuditioning.set(true);

                // 动画恢复
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4660 is handled. On API 23 and up, the write-settings permission is
        // checked again here; below 23 nothing happens.
        if (requestCode == 4660) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    AudioFileHelper.onWriteSettingsGranted(this);
                } else {
                    ToastUtil.show("授权失败");
                }
            }
        }
    }

    /**
     * item 选择
     */
    private OnBitrateSelectedListener itemClickListener = new OnBitrateSelectedListener() {
        @Override
        public void onBitrateSelected(int bitrate, AudioFile audioFile) {
            // Passes the bitrate chosen in the sheet, with the target's path and title, to the
            // helper.
            AudioFileHelper.applyAudio(AuditionActivity1.this, bitrate, audioFile.getPath(), audioFile.getTitle());
        }
    };

    /**
     * 退出对话框响应
     */
    private ConfirmListener exitListener = new ConfirmListener() {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
            // Cancel is the path that leaves the page: it ends the audition for this path and
            // closes the activity. Confirm does nothing and keeps the page open.
            AudioLauncher.exitAudition(AuditionActivity1.this, audioPath, null);
            finish();
        }
    };

    /**
     * 保存响应
     */
    private RenameFileDialog.RenameListener saveListener = new RenameFileDialog.RenameListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onRenamed(String filename, String path) {


            // Scanning the renamed file lets the media store index the saved copy; the scan result
            // is not used.
            MediaScannerConnection.scanFile(AuditionActivity1.this,
                    new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            ToastUtil.show("保存成功");
            EventBus.getDefault().post("去音频");
            RouterUtil.navigate("/qihe/MainActivity");
        }
    };


    @Override
    public void onBackPressed() {
        // Play mode leaves directly, while audition mode must go through the exit dialog.
        if (isPlayMode) {
            super.onBackPressed();
        }
        else if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // reset then release frees the player; nulling it stops any later timer tick from touching
        // it.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancelling the timer ends its thread, so no further ticks are scheduled.
        progressTimer.cancel();
        progressTimer = null;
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
     * All three ad hooks return false for this screen.
     */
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
    public int initContentView(Bundle savedInstanceState) {
        // The layout inflated for the binding type named in the class declaration.
        return R.layout.acctivity_audition1;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

}
