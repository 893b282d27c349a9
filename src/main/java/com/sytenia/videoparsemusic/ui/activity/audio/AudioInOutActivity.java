/*
 * Lets the user preview an audio file named by the "path" intent extra, choose fade-in and
 * fade-out lengths in whole seconds, and export a faded copy with FFmpeg beside the source file.
 * onCreate reads the path, wires the views, starts a MediaPlayer whose prepared callback starts a
 * one-second Timer for the progress bar, and listens for payment results. Saving runs one FFmpeg
 * command through FirstStepSubscriber. When both fades are set, that subscriber's finish chains a
 * second command through MergeSubscriber, which fades out the fade-in file. Non-VIP users spend
 * one stored free use per finished export; with none left they get a VIP or payment dialog, and a
 * successful payment reruns the export.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.TimerDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.login.UserUtil;

import util.FfmpegUtil;
import util.FileUtil2;
import util.RouterUtil;
import util.StatusBarUtil;

import app.common.SharedPrefs;
import app.common.ToastUtil;
import config.AppConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * UI listeners, the timer task, the payment callbacks and both FFmpeg subscribers read and write
 * the same instance fields. So the fade lengths, output paths and trialCount set in one callback
 * are the values another callback acts on.
 */
public class AudioInOutActivity extends RxAppCompatActivity {

    private TextView fileNameView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView durationView;
    private ImageView playButton;
    private TextView fadeInTimeView;
    private TextView fadeOutTimeView;
    /**
     * Shown before each FFmpeg command starts and dismissed from the subscriber callbacks on
     * finish, cancel or error.
     */
    private TimerDialog loadingDialog;

    /**
     * Input for both playback and the first FFmpeg step. It must contain a dot, because every
     * output path is built by splitting it at the last '.'.
     */
    private String sourcePath;
    /* 文件路径 */
    private String fadeInPath;
    /* 输入音频地址 */
    private String mergedPath;
    /* 输出音频地址 */
    public boolean isPlay = true;
    /**
     * Created in startPlayer and released and set to null in onDestroy.
     */
    private MediaPlayer player;
    private int fadeInSeconds = 0;
    /* 淡入时间 单位秒 */
    private int fadeOutSeconds = 0;
    /* 淡出时间 单位秒 */
    private int durationSeconds = 0;
    /* 音频文件时间 */
    private boolean needsMerge = false;
    /* 表示此次任务中淡入和淡出两个处理都有,需要合并出结果 */
    private FirstStepSubscriber firstStepSubscriber;
    private MergeSubscriber mergeSubscriber;
    /**
     * Snapshot of the stored free-use count, taken on each save click; decremented and written
     * back only after an export finishes.
     */
    private int trialCount;
    /**
     * Starts true and is set true again on completion, so the next onProgressChanged call is used
     * up without seeking the player.
     */
    private boolean skipNextSeek = true;
    /**
     * Filled only by showVipDialog; showPayDialog formats this value, so the VIP dialog has to run
     * before the pay dialog.
     */
    private Double price;
    private Dialog vipDialog;
    private Dialog payDialog;
    /**
     * Selects between the two order calls in showPayDialog; reset to true each time that dialog
     * opens.
     */
    private boolean wechatPay = true;

    /**
     * Needs sourcePath already set, since the file name label is taken from it. The listeners call
     * player, which startPlayer creates after this method returns.
     */
    private void initViews() {
        loadingDialog = new TimerDialog(this);
        File sourceFile = new File(sourcePath);
        fileNameView = findViewById(R.id.bgm_file_name_tv);
        fileNameView.setText(sourceFile.getName());
        totalTimeView = findViewById(R.id.time);
        seekBar = findViewById(R.id.progress_sb);
        // Progress is in whole seconds, matching the max set in onPrepared.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seconds go back to milliseconds for formatTime; for example, progress 75 is
                // passed as 75000.
                currentTimeView.setText(FileUtil2.formatTime(seekBar.getProgress() * 1000));
                if (skipNextSeek) {
                    skipNextSeek = false;
                } else if (fromUser) {
                    // Seeks the player and resets the timer's counter to the dragged second, so
                    // later ticks continue from there.
                    player.seekTo(progress * 1000);
                    currentSecond = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 拖动进度圆
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动
            }
        });
        // Looked up after the seek listener is attached; the listener reads this view only when it
        // fires, so the order is harmless.
        currentTimeView = findViewById(R.id.current_time_tv);
        durationView = findViewById(R.id.duration_time_tv);
        playButton = findViewById(R.id.output_music_play_start_tv);
        findViewById(R.id.start_pause_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放暂停区域
                if (isPlay) {
                    // The play icon shows while paused and the pause icon while playing, matching
                    // the isPlay flag.
                    player.pause();
                    isPlay = false;
                    playButton.setImageResource(R.drawable.ic_cut_preview_play_music);
                } else {
                    player.start();
                    isPlay = true;
                    playButton.setImageResource(R.drawable.ic_cut_preview_pause_music);
                }
            }
        });
        SeekBar fadeInSeekBar = findViewById(R.id.fade_in_time_sb);
        SeekBar fadeOutSeekBar = findViewById(R.id.fade_out_time_sb);
        fadeInTimeView = findViewById(R.id.fade_in_time_tv);
        fadeOutTimeView = findViewById(R.id.fade_out_time_tv);
        fadeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider moves in whole seconds, so the label always ends in ".0s".
                String str = seekBar.getProgress() + ".0s";
                fadeInTimeView.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The fade length is committed only when the thumb is released; runFadeProcess
                // uses the last released position, not the live one.
                fadeInSeconds = seekBar.getProgress();
            }
        });
        fadeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String str = seekBar.getProgress() + ".0s";
                fadeOutTimeView.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fadeOutSeconds = seekBar.getProgress();
            }
        });
        findViewById(R.id.output_music_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both lengths at zero there is no command to build, so saving stops here.
                if (fadeInSeconds == 0 && fadeOutSeconds == 0) {
                    ToastUtil.show("请调整淡入或淡出时间");
                    return;
                }
                // Re-read on every click so a count changed elsewhere is respected; a count of 0
                // or less sends non-VIP users to the VIP dialog.
                trialCount = SharedPrefs.getFreeCount();
                if (!SharedPrefs.getVip()) {
                    if (trialCount > 0) {
                        runFadeProcess();
                    }else {
                        showVipDialog();
                    }
                } else {
                    runFadeProcess();
                }
            }
        });
    }

    /**
     * Pauses preview playback, clamps both fade lengths, then picks one of three FFmpeg commands
     * from which lengths are non-zero. In the fade-out-only case the result still lands in
     * fadeInPath.
     */
    private void runFadeProcess() {
        player.pause();
        isPlay = false;
        playButton.setImageResource(R.drawable.ic_cut_preview_play_music);
        // Each fade is clamped to at most durationSeconds - 1; for a 10 s file a 15 s fade-in
        // becomes 9.
        if (fadeInSeconds > durationSeconds - 1) {
            fadeInSeconds = durationSeconds - 1;
        }
        if (fadeOutSeconds > durationSeconds - 1) {
            fadeOutSeconds = durationSeconds - 1;
        }
        loadingDialog.show();
        String[] commands = null;
        needsMerge = false;
        //只是淡入
        if (fadeInSeconds > 0 && fadeOutSeconds == 0) {
            fadeInPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + "@淡入" + sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
            commands = FfmpegUtil.buildFadeInCommand(sourcePath, fadeInSeconds, fadeInPath);
        } else if (fadeInSeconds == 0 && fadeOutSeconds > 0) {
            //只是淡出
            fadeInPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + "@淡出" + sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
            // The fade-out command gets durationSeconds - fadeOutSeconds along with the fade
            // length; for a 10 s file with a 3 s fade-out that is 7 and 3.
            commands = FfmpegUtil.buildFadeOutCommand(sourcePath, durationSeconds - fadeOutSeconds, fadeOutSeconds, fadeInPath);
        } else if (fadeInSeconds > 0 && fadeOutSeconds > 0) {
            //既淡出又淡入
            fadeInPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + "@淡入" + sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
            // When both fades are set, only the fade-in runs here; needsMerge tells
            // FirstStepSubscriber to run the fade-out on its output afterwards.
            commands = FfmpegUtil.buildFadeInCommand(sourcePath, fadeInSeconds, fadeInPath);
            needsMerge = true;
        }
        // A new subscriber is created for each run, so each run has its own callbacks.
        firstStepSubscriber = new FirstStepSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(firstStepSubscriber);
    }

    /**
     * 同时有淡入淡出 需要合并两个转换后的结果
     */
    private void mergeFades() {
        // Shown again because FirstStepSubscriber dismissed the dialog just before calling this
        // method.
        loadingDialog.show();
        mergedPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + "@淡入淡出" + sourcePath.substring(sourcePath.lastIndexOf("."), sourcePath.length());
        // The input is the fade-in output from the first step, so the result carries both fades;
        // the fade-out start uses the same durationSeconds - fadeOutSeconds formula.
        String[] commands = FfmpegUtil.buildFadeOutCommand(fadeInPath, durationSeconds - fadeOutSeconds, fadeOutSeconds, mergedPath);
        mergeSubscriber = new MergeSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(mergeSubscriber);
    }

    private void observePayResult() {
        // Tied to this activity's lifecycle. Each Boolean posted under the "alipaySuccess" key is
        // treated as a success, whatever its value.
        LiveEventBus.get("alipaySuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ToastUtil.show("支付成功");
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                // Posts a plain string on EventBus for other subscribers, then reruns the export
                // with the current fade lengths.
                EventBus.getDefault().post("登录成功");
                runFadeProcess();
            }
        });
    }

    /**
     * Reuses an existing player if there is one. A failure anywhere in setup or synchronous
     * preparation shows a toast and closes the activity.
     */
    private void startPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    currentTimeView.setText("00:00");
                    durationView.setText(FileUtil2.formatTime(mediaPlayer.getDuration()));
                    totalTimeView.setText(FileUtil2.formatTime(mediaPlayer.getDuration()));
                    isPlay = true;
                    seekBar.setProgress(0);
                    // Max and durationSeconds are whole seconds from truncating division; a 185400
                    // ms track gives 185. The clamps in runFadeProcess depend on this value.
                    seekBar.setMax(mediaPlayer.getDuration() / 1000);
                    durationSeconds = mediaPlayer.getDuration() / 1000;
                    // The first tick comes one second after preparation and then every second.
                    timer.scheduleAtFixedRate(progressTask, 1000L, 1000L);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isPlay = false;
                    // Set before the programmatic jump to the end, so that progress change does
                    // not seek the player.
                    skipNextSeek = true;
                    seekBar.setProgress(seekBar.getMax());
                    // The counter goes to -1 so that, after a restart, the next tick sets progress
                    // to -1 (clamped to 0 by SeekBar) and counts on from 0.
                    currentSecond = -1;
                    playButton.setImageResource(R.drawable.ic_cut_preview_play_music);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    ToastUtil.show("播放出现问题了!");
                    // Returning false makes MediaPlayer call the completion listener, which resets
                    // the play state and icon.
                    return false;
                }
            });
            player.setDataSource(sourcePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtil.show("无法播放该文件!");
            finish();
            return;
        }
    }

    /**
     * Elapsed whole seconds counted by the timer task rather than read from the player; a user
     * seek overwrites it.
     */
    private int currentSecond = 0;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer thread and posts to the UI thread, because the SeekBar must be updated
     * there. It advances only while the player reports playing, so pauses stop the count.
     */
    private TimerTask progressTask = new TimerTask() {       //更新播放进度条的定时器任务任务
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (player != null && player.isPlaying()) {
                        seekBar.setProgress(currentSecond);
                        currentSecond++;
                        Log.i("intCurrentSecond", "" + currentSecond);//当前已经播放的秒数
                    }
                }
            });
        }
    };

    /**
     * The price label shows the stored single-use price. A click on the view with id
     * close_dialog_output_vip starts payment, and the ll_black row opens VipActivity.
     */
    private void showVipDialog() {
        vipDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = View.inflate(this, R.layout.dialog_output_vip, null);
        vipDialog.setContentView(contentView);
        Window dialogWindow = vipDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vipDialog.show();
        contentView.findViewById(R.id.ll_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AudioInOutActivity.this, VipActivity.class));
            }
        });
        TextView startPay = (TextView) vipDialog.findViewById(R.id.start_pay_dialog_output_vip);
        vipDialog.findViewById(R.id.close_dialog_output_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the "xiaomi" channel, users without the stored login flag are sent to a login
                // screen first; other channels use the in-app pay dialog.
                if (AppConfig.CHANNEL.equals("xiaomi")) {
                    if (!SharedPrefs.getCooike()) {
                        startActivity(new Intent(AudioInOutActivity.this, XiaomiLoginActivity.class));
                    } else {
                        startXiaomiPay();
                    }
                } else {
                    showPayDialog();
                }
            }
        });
        TextView priceView = contentView.findViewById(R.id.price_dialog_output_vip);
        TextView vipPrice = contentView.findViewById(R.id.vip_price_dialog_output_vip);
        vipPrice.setVisibility(View.GONE);
        // An empty stored price falls back to 0.99. Any other value must parse as a double, or
        // parseDouble throws.
        if (SharedPrefs.getOncePrice().equals("")) {
            price = 0.99;
        } else {
            price = Double.parseDouble(SharedPrefs.getOncePrice());
        }
        priceView.setText("\uffe5" + price);
        vipPrice.setText("\uffe5" + price);
    }

    /**
     * Builds a two-option picker where only the row that changes the selection swaps the check
     * icons. The pay button sends the formatted price to the UserUtil order call chosen by
     * wechatPay.
     */
    private void showPayDialog() {
        wechatPay = true;
        payDialog = new Dialog(this, R.style.BottomDialog);
        View payContentView = View.inflate(this, R.layout.dialog_pay, null);
        payDialog.setContentView(payContentView);
        Window dialogWindow = payDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payDialog.show();
        TextView priceView = payContentView.findViewById(R.id.tv_pay_price);
        // Always two decimals: 0.99 shows as "0.99" and 1.5 as "1.50".
        priceView.setText("支付金额：\uffe5" + new DecimalFormat("0.00").format(price));
        ImageView wechatCheck = payContentView.findViewById(R.id.iv_pay_wechat_check);
        ImageView alipayCheck = payContentView.findViewById(R.id.iv_pay_alipay_check);
        payContentView.findViewById(R.id.ll_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!wechatPay) {
                    wechatCheck.setImageResource(R.drawable.ic_yuan_checked);
                    alipayCheck.setImageResource(R.drawable.ic_yuan_unchecked);
                    wechatPay = true;
                }
            }
        });
        payContentView.findViewById(R.id.ll_pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatPay) {
                    wechatCheck.setImageResource(R.drawable.ic_yuan_unchecked);
                    alipayCheck.setImageResource(R.drawable.ic_yuan_checked);
                    wechatPay = false;
                }
            }
        });
        payContentView.findViewById(R.id.tv_pay_start_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatPay) {
                    // Both order calls take the same amount string and the constant 101; only a
                    // login failure is handled here, by routing to the login screen.
                    UserUtil.wxOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, AudioInOutActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }
                    });
                } else {
                    UserUtil.alipayOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, AudioInOutActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }
                    });
                }
            }
        });
    }

    private void startXiaomiPay() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A random UUID gives each payment attempt a different order id.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());//订单号唯一
        miBuyInfo.setProductCode("voiceday8085");
        miBuyInfo.setQuantity(1);
        MiCommplatform.getInstance().miUniPay(AudioInOutActivity.this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String desc) {
                // Only this result code dismisses the dialogs, posts the string event and reruns
                // the export; any other code is ignored.
                if (code == -4006) {//支付成功
                    ToastUtil.show("支付成功");
                    if (vipDialog != null && vipDialog.isShowing()) {
                        vipDialog.dismiss();
                    }
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.dismiss();
                    }
                    EventBus.getDefault().post("登录成功");
                    runFadeProcess();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sourcePath must be read before initViews, and initViews must run before startPlayer,
        // because the player callbacks write to the views it finds.
        setContentView(R.layout.activity_audio_in_out);
        findViewById(R.id.output_music_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sourcePath = getIntent().getStringExtra("path");
        initViews();
        StatusBarUtil.setStatusBarColor(this, false, R.color.video_in_out_statusBar_color);
        // setNavigationBarColor exists only from API 21, so older devices keep the default bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#151818"));
        }
        // Posts this string on EventBus before local playback starts.
        EventBus.getDefault().post("播放");
        startPlayer();
        observePayResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset then release frees the native player; clearing the field lets the timer task's
        // null check skip further updates.
        if (null != player) {
            player.reset();
            player.release();
            player = null;
        }
        // Stops future progress ticks; a Timer cannot be reused after cancel, which is why the
        // field is then cleared.
        timer.cancel();
        timer = null;
    }

    /**
     * Handles the first FFmpeg command. On finish it either chains mergeFades or, for a single
     * fade, charges a free use and opens the result. The activity is reached through a weak
     * reference, but needsMerge and mergeFades go through the enclosing instance.
     */
    public class FirstStepSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AudioInOutActivity> activityRef;

        public FirstStepSubscriber(AudioInOutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
            //任务结束 两个任务，先进的后出的。如果都执行了，合并两个输出作为输入
            if (needsMerge) {
                mergeFades();
            }else {
                // Charges a free use only for non-VIP users who still have one, and writes the new
                // count to shared preferences.
                if (!SharedPrefs.getVip() && activity.trialCount > 0) {
                    activity.trialCount--;
                    SharedPrefs.setFreeCount(activity.trialCount);
                }
                // The media scanner registers the new file first; once the scan completes, the
                // audition screen opens with its path under the "chosePath" key.
                MediaScannerConnection.scanFile(activity, new String[]{activity.fadeInPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", activity.fadeInPath);
                    }
                });
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String errorInfo) {
            AudioInOutActivity activity = activityRef.get();
            // The error text is shown even if the activity is gone; only the dialog dismissal
            // needs it.
            ToastUtil.show(errorInfo);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Handles the second, chained command. It removes the intermediate fade-in file, charges a
     * free use and opens the combined result.
     */
    public class MergeSubscriber extends RxFFmpegSubscriber {

        private WeakReference<AudioInOutActivity> activityRef;

        public MergeSubscriber(AudioInOutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            //任务结束 两个任务，先进的后出的
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
            // The fade-in-only file is an intermediate once mergedPath exists, so it is deleted
            // before the result is scanned.
            FileUtil2.deleteFile(activity.fadeInPath);
            if (!SharedPrefs.getVip() && activity.trialCount > 0) {
                activity.trialCount--;
                SharedPrefs.setFreeCount(activity.trialCount);
            }
            // Same scan-then-navigate step as the single-fade path, but with mergedPath.
            MediaScannerConnection.scanFile(activity, new String[]{activity.mergedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", activity.mergedPath);
                }
            });
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onCancel() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String errorInfo) {
            AudioInOutActivity activity = activityRef.get();
            // Like the first step, errors only surface as a toast; the fade-in intermediate file
            // is left in place.
            ToastUtil.show(errorInfo);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
