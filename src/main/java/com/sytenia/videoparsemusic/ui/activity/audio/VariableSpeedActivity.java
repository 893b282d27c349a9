/*
 * Plays a chosen audio file with adjustable speed and pitch, then exports a converted copy.
 * initData reads the router-injected path, prepares a MediaPlayer asynchronously, and once it is
 * prepared starts playback, a spinning icon and a one-second timer that copies the play position
 * onto firstSeekBar. secondSeekBar and thirdSeekBar set speed and pitch: on API 23+ they are
 * applied live to the player, and they are always stored as speedText and pitchText for
 * AudioProcessor. The export button allows conversion for VIP users, for users with a stored free
 * count, or after payment, and ConvertSubscriber reports back through a weak reference. Listeners
 * in initViewObservable use player, loadingDialog and rotateAnimator, which initData creates.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.view.RenameFileDialog;
import com.sytenia.videoparsemusic.viewmodel.VariableSpeedViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import app.binding.VariableSpeedBindingBase;
import app.common.SharedPrefs;
import util.StatusBarUtil;
import app.common.ToastUtil;

import util.AudioLauncher;
import util.AudioProcessor;
import util.RouterUtil;

import config.AppConfig;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/qihe/variableSpeedActivity")
public class VariableSpeedActivity extends BaseActivity<VariableSpeedBindingBase, VariableSpeedViewModel>{
    /**
     * Turns secondIcon one full rotation every 8 seconds and repeats without end. It is paused or
     * cancelled when playback pauses or finishes, and resumed or restarted when it plays.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Created in initData and released and nulled in onDestroy. The listeners call it without a
     * null check, so they rely on initData having got past setDataSource.
     */
    private MediaPlayer player;
    /**
     * Filled by ARouter.inject in initData. It is the source for playback, the name label, the
     * default output path and every conversion call.
     */
    @Autowired String chosePath;
    /**
     * One-shot flag. It is set just before the code moves firstSeekBar itself, so the position
     * listener skips its seekTo and then clears the flag. Without it, each timer tick would seek
     * the player back to the whole second it just reported.
     */
    private boolean seekUpdating = true;  //为true时跳过下一次进度变化的跳转
    /**
     * Last position in whole seconds. The value -1 marks finished playback, so the next start
     * first resets the bar to 0.
     */
    private int progressSeconds = 0;   //跟随播放进度，更新进度条
    /**
     * Scheduled in onPrepared and cancelled and nulled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread and hands the work to the UI thread, because it
     * touches the seek bar.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(player != null && player.isPlaying()) {
                        // Integer division drops the milliseconds, so 12999 ms becomes second 12,
                        // the same unit as the bar's max.
                        int pos = player.getCurrentPosition() / 1000;
                        // A SeekBar fires no change event when the progress is unchanged. Setting
                        // seekUpdating without a real change would leave the flag set, and it
                        // would then swallow the user's next drag.
                        if(pos != binding.firstSeekBar.getProgress()) {
                            seekUpdating = true;    //更新进度条，标记为true，让下一个事件直接返回
                            progressSeconds = pos;
                            binding.firstSeekBar.setProgress(progressSeconds);
                        }
                    }
                }
            });
        }
    };

    private RenameFileDialog parseDialog;
    private ProgressTaskDialog loadingDialog;
    /**
     * Read from SharedPrefs on each export click. For non-VIP users it is decremented and written
     * back after a conversion that has an output path.
     */
    private int freeCount;
    /**
     * Holds the most recent conversion only; each new conversion replaces it. onDestroy disposes
     * it if it is still running.
     */
    private ConvertSubscriber convertSubscriber;
    private Dialog payDialog;
    private Dialog alipayDialog;
    /**
     * Chooses which order call the confirm button makes. It is reset to true each time the method
     * dialog opens.
     */
    private boolean useWxPay = true;
    /**
     * Set by showPayDialog. showPayMethodDialog formats it, and that dialog opens only from a
     * click inside the pay dialog, so the price is already set by then.
     */
    private Double price;

    /**
     * Runs after the user confirms a file name in parseDialog. It stores the chosen output path on
     * the subscriber, which onFinish needs in order to count the use and scan the file.
     */
    private RenameFileDialog.RenameListener parseCallback = new RenameFileDialog.RenameListener() {
        @Override
        public void onRenamed(String text, String outPutPath) {
            convertSubscriber = new ConvertSubscriber(VariableSpeedActivity.this);
            convertSubscriber.outputPath = outPutPath;
            loadingDialog.start();
            // Passes the latest seek-bar values; if the bars were never moved these are the
            // defaults "1.0" and "1".
            AudioProcessor.convertSpeedAndPitch(chosePath, speedText, pitchText, convertSubscriber);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Static and holding only a weak reference, so a running conversion does not keep a destroyed
     * activity alive. Each callback does nothing once the activity has been collected.
     */
    public static class ConvertSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VariableSpeedActivity> activityRef;
        public String outputPath;

        ConvertSubscriber(VariableSpeedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VariableSpeedActivity activity = activityRef.get();
            if(activity != null) {
                activity.loadingDialog.finish(null);
                // With a null or empty outputPath, onFinish only closes the dialog.
                if(!TextUtils.isEmpty(outputPath)) {
                    // Only non-VIP users use up a free conversion, and the count never goes below
                    // zero.
                    if(!SharedPrefs.getVip()) {
                        if (activity.freeCount > 0) {
                            activity.freeCount--;
                            SharedPrefs.setFreeCount(activity.freeCount);
                        }
                    }
                    // Adds the new file to the media index. When the scan completes, a toast is
                    // shown, two event strings are posted and the app navigates to the main route.
                    MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    ToastUtil.show("保存成功");
                                    EventBus.getDefault().post("音频");
                                    EventBus.getDefault().post("去音频");
                                    RouterUtil.navigate("/qihe/MainActivity");
                                }
                            });
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VariableSpeedActivity activity = activityRef.get();
            if(activity != null) {
                // Caps the shown progress at 90. A reported 97 is shown as 90, so the dialog never
                // shows more than 90 before onFinish closes it.
                activity.loadingDialog.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            VariableSpeedActivity activity = activityRef.get();
            if(activity != null) {
                activity.loadingDialog.finish("已取消");
            }
        }

        @Override
        public void onError(String message) {
            VariableSpeedActivity activity = activityRef.get();
            if(activity != null) {
                activity.loadingDialog.finish("出错了, " + message);
            }
        }
    }

    /**
     * Shows a full-width dialog anchored to the bottom. It offers a trial link to VipActivity and
     * a pay button, and shows the single-use price.
     */
    private void showPayDialog() {
        payDialog = new Dialog(this, 2131689472);
        View payDialogView = View.inflate(this, 2131493027, null);
        payDialog.setContentView(payDialogView);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        payDialog.show();
        payDialogView.findViewById(R.id.tv_trial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent vipIntent = new Intent(VariableSpeedActivity.this, VipActivity.class);
                startActivity(vipIntent);
            }
        });
        payDialog.findViewById(R.id.iv_payMethod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppConfig.CHANNEL equals this literal, payment goes through payByXiaomi,
                // and only once SharedPrefs.getCooike returns true; otherwise XiaomiLoginActivity
                // opens. Other channels get the payment method chooser.
                if(AppConfig.CHANNEL.equals("xiaomi")){
                    if(!SharedPrefs.getCooike()){
                        Intent intent = new Intent(VariableSpeedActivity.this, XiaomiLoginActivity.class);
                        startActivity(intent);
                    }else{
                        payByXiaomi();
                    }
                }else{
                    showPayMethodDialog();
                }
            }
        });
        TextView fullPrice = (TextView) payDialogView.findViewById(R.id.price);
        TextView ttPrice = (TextView) payDialogView.findViewById(R.id.ttPrice);
        ttPrice.setVisibility(View.GONE);
        // An empty stored price falls back to 0.99. Any other value goes to Double.parseDouble,
        // which throws NumberFormatException for text that is not a number.
        if(SharedPrefs.getOncePrice().equals("")){
            price = 0.99;
        }else{
            price=Double.parseDouble(SharedPrefs.getOncePrice());
        }
        // Concatenation uses Double.toString, so 1.0 shows as "￥1.0", while the method dialog
        // formats the same price as "1.00".
        fullPrice.setText("￥"+price);
        ttPrice.setText("￥"+price);
    }


    /**
     * Opens with the useWxPay option preselected and shows the price with two decimals. Confirming
     * places an order with the selected method.
     */
    private void showPayMethodDialog() {
        useWxPay = true;
        alipayDialog = new Dialog(this, 2131689472);
        View payDialogView = View.inflate(this, 2131493034, null);
        alipayDialog.setContentView(payDialogView);
        Window window = alipayDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        alipayDialog.show();
        TextView payPrice = (TextView) payDialogView.findViewById(R.id.payPrice);
        payPrice.setText("支付金额：￥"+new DecimalFormat("0.00").format(price));
        ImageView wechatIcon = (ImageView) payDialogView.findViewById(R.id.wechat_btn);
        ImageView alipayIcon = (ImageView) payDialogView.findViewById(R.id.ali_btn);
        payDialogView.findViewById(R.id.wechat_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons swap only when the selection actually changes, so tapping the option
                // already selected does nothing.
                if(!useWxPay) {
                    wechatIcon.setImageResource(2131231179);
                    alipayIcon.setImageResource(2131231272);
                    useWxPay = true;
                }
            }
        });
        payDialogView.findViewById(R.id.ali_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(useWxPay) {
                    wechatIcon.setImageResource(2131231272);
                    alipayIcon.setImageResource(2131231179);
                    useWxPay = false;
                }
            }
        });

        payDialogView.findViewById(R.id.confirm_pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both order calls pass the price formatted as "0.00" and the fixed value 101. A
                // loginFial callback routes to the login screen; success and failure callbacks
                // here do nothing.
                if(useWxPay)
                    UserUtil.wxOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, VariableSpeedActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                else
                    UserUtil.alipayOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, VariableSpeedActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
            }
        });
    }

    /**
     * 小米生成订单
     */
    private void payByXiaomi(){
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A random UUID gives each payment attempt a distinct order id.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());    //订单号
        miBuyInfo.setProductCode("voiceday8085");
        miBuyInfo.setQuantity(1);                                           //设置购买数量
        MiCommplatform.getInstance().miUniPay(VariableSpeedActivity.this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code,String msg) {
                // Only result code -4006 is acted on; every other code is ignored without a
                // message.
                if(code==-4006){
                    ToastUtil.show("支付成功");
                    // Each dialog is dismissed only if it exists and is showing. alipayDialog
                    // exists only after the method chooser has been opened.
                    if(payDialog!=null&&payDialog.isShowing()) payDialog.dismiss();
                    if(alipayDialog!=null&&alipayDialog.isShowing()) alipayDialog.dismiss();
                    EventBus.getDefault().post("登录成功");
                    loadingDialog.start();
                    // Starts the conversion directly without the rename dialog, so this
                    // subscriber's outputPath stays null.
                    convertSubscriber = new ConvertSubscriber(VariableSpeedActivity.this);
                    AudioProcessor.convertSpeedAndPitch(chosePath, speedText, pitchText, convertSubscriber);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // After the base teardown, the player is released, the timer is stopped so no more ticks
        // are queued, and a running conversion is disposed so its callbacks stop.
        super.onDestroy();
        if(player != null) {
            // reset comes before release. Nulling the field makes the timer task's null check skip
            // the player.
            player.reset();
            player.release();
            player = null;
        }
        timer.cancel();
        timer = null;
        if(convertSubscriber != null && !convertSubscriber.isDisposed()) {
            convertSubscriber.dispose();
        }
    }

    @Override
    public void setAlipaySuccess(boolean alipayFlag) {
        // Repeats the success steps of the MiCommplatform branch: a toast, closing both dialogs,
        // the event post, and a conversion with no output path.
        super.setAlipaySuccess(alipayFlag);
        ToastUtil.show("支付成功");
        if(payDialog!=null&&payDialog.isShowing()) payDialog.dismiss();
        if(alipayDialog!=null&&alipayDialog.isShowing()) alipayDialog.dismiss();
        EventBus.getDefault().post("登录成功");
        loadingDialog.start();
        convertSubscriber = new ConvertSubscriber(this);
        AudioProcessor.convertSpeedAndPitch(chosePath, speedText, pitchText, convertSubscriber);
    }

    /**
     * 播放或暂停
     */
    public void switchPlayStatus(boolean isEnable) {
        if(isEnable) {
            if(viewModel.enabled.get()) {
                player.pause();
                viewModel.enabled.set(false);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.pause();
                } else {
                    rotateAnimator.cancel();
                }
            }
        } else {
            if(!viewModel.enabled.get()) {
                // After completion, the bar goes back to 0 with seekUpdating set, so no seek
                // happens. MediaPlayer.start on a completed player plays from the beginning.
                if(progressSeconds == -1) {
                    seekUpdating = true;
                    binding.firstSeekBar.setProgress(0);
                }
                player.start();
                viewModel.enabled.set(true);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            }
        }
    }


    /**
     * Defaults used until a bar moves. Both values reach AudioProcessor as strings.
     */
    private String speedText = "1.0";
    private String pitchText = "1";

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setColor(this, Color.parseColor("#151818"), 0);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#151818"));//设置底部栏颜色
        }

        //代码注入
        ARouter.getInstance().inject(this);

        // An empty or null injected path leaves nothing to play, so the screen closes before any
        // player is created.
        if (TextUtils.isEmpty(chosePath)) {
            ToastUtil.show("未知错误,请稍后重试!");
            finish();
            return;
        }

        // The label is the text after the last "/"; a path with no "/" is shown whole.
        String[] pathText = chosePath.split("/");
        String name = pathText[pathText.length - 1];
        binding.firstLabel.setText(name);

        // setDataSource can throw IOException, and then the screen closes without setting up the
        // dialogs or the animator.
        try {
            player = new MediaPlayer();
            player.setDataSource(chosePath);
            player.setLooping(false);
            player.setScreenOnWhilePlaying(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setVolume(0.5f, 0.5f);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here rather than right after prepareAsync, because the
                    // player is only ready once this callback runs.
                    mp.start();
                    rotateAnimator.start();
                    viewModel.speedIndex.set(0);
                    // Duration is in milliseconds and is turned into whole seconds, so 185400 ms
                    // gives a max of 185 for both the view model and the bar.
                    viewModel.speedMax.set(mp.getDuration() / 1000);
                    viewModel.enabled.set(true);
                    binding.firstSeekBar.setProgress(0);
                    binding.firstSeekBar.setMax(mp.getDuration() / 1000);
                    // The first tick comes one second after preparation and later ticks follow
                    // every second.
                    timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放结束,按钮状态调整为播放图标
                    viewModel.enabled.set(false);
                    // The bar is set to its max with seekUpdating set, so reaching the end does
                    // not seek. progressSeconds becomes -1 for the next start.
                    seekUpdating = true;    //设置为播放结束状态,当让下一个事件,直接退出
                    //播放结束,直接把进度条置后
                    binding.firstSeekBar.setProgress(binding.firstSeekBar.getMax());
                    progressSeconds = -1;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        rotateAnimator.pause();
                    } else {
                        rotateAnimator.cancel();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show("播放出现问题了!");
                    // Returning false makes MediaPlayer also call the completion listener, so the
                    // UI moves to the stopped state after an error.
                    return false;
                }
            });
            player.prepareAsync();
        } catch(IOException e) {
            ToastUtil.show("无法播放该文件!");
            finish();
            return;
        }

        // The rename dialog is prefilled with AudioLauncher's default output path for this source.
        parseDialog = RenameFileDialog.create(this, AudioLauncher.getOutputPath(AudioLauncher.ConvertType.VARIABLE_SPEED, false, chosePath))
                .setListener(parseCallback);
        loadingDialog = ProgressTaskDialog.create(this);

        rotateAnimator = ObjectAnimator.ofFloat(binding.secondIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(8000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(1);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pauses playback first, then reads freeCount fresh from SharedPrefs before choosing
        // between free conversion, payment and, for VIP users, the rename dialog.
        binding.secondLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPlayStatus(true);
                freeCount= SharedPrefs.getFreeCount();
                if(!SharedPrefs.getVip()) {
                    if (freeCount > 0) {
                        loadingDialog.start();
                        convertSubscriber = new ConvertSubscriber(VariableSpeedActivity.this);
                        AudioProcessor.convertSpeedAndPitch(chosePath, speedText, pitchText, convertSubscriber);
                    }else{
                        showPayDialog();
                    }
                }else{
                    // Shows the dialog only when it is not already open, so repeated taps do not
                    // stack it.
                    if(parseDialog != null && !parseDialog.isShowing()) {
                        parseDialog.show();
                    }
                }
            }
        });

        binding.firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // speedIndex follows every change, both from the timer and from the user, before
                // the flag check.
                viewModel.speedIndex.set(progress);
                if(seekUpdating) { //如果是更新的进度条,则直接退出
                    seekUpdating = false;
                    return;
                }
                // The bar is in seconds and seekTo takes milliseconds, so progress 42 seeks to
                // 42000.
                player.seekTo(progress * 1000);
                progressSeconds = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.thirdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current state, so the button toggles between play and pause.
                switchPlayStatus(viewModel.enabled.get());
            }
        });

        binding.firstFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curProgress = binding.secondSeekBar.getProgress();
                // The minus button stops at 0, the lowest speed step.
                if(curProgress > 0) {
                    binding.secondSeekBar.setProgress(curProgress - 1);
                }
            }
        });

        binding.secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //每格0.1倍速，从0.5倍起
                float speed = 0.5f + progress * 0.1f;
                // Rounds away float error; for progress 7, 0.5 + 0.7 is slightly off 1.2, and
                // "%.1f" gives "1.2".
                speedText = String.format("%.1f", speed);
                binding.thirdLabel.setText("x " + speedText);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Exceptions from the player are swallowed. After a successful call,
                        // enabled is set to true, marking the player as playing.
                        player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                        viewModel.enabled.set(true);
                    } catch(Exception ignore) {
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

        binding.secondFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curProgress = binding.secondSeekBar.getProgress();
                if(curProgress < binding.secondSeekBar.getMax()) {
                    binding.secondSeekBar.setProgress(curProgress + 1);
                }
            }
        });

        binding.thirdFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curProgress = binding.thirdSeekBar.getProgress();
                if(curProgress > 0) {
                    binding.thirdSeekBar.setProgress(curProgress - 1);
                }
            }
        });

        binding.thirdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //进度映射为-12~+12的音调值，再换算成倍率
                float pitchValue = -12f + progress * 0.5f;
                // Progress 36 gives pitchValue 6 and a ratio of 1 + 6/24 = 1.25, stored as "1.3".
                // Progress 0 gives -12 and "0.5". Locale.US keeps "." as the decimal mark, so
                // Float.parseFloat can read the text back.
                pitchText = String.format(Locale.US, "%.1f", 1 + pitchValue / 24);
                // The label shows semitones with an explicit plus sign for zero and above, for
                // example "+6.0".
                binding.fourthLabel.setText((pitchValue >= 0 ? "+" : "") + String.format("%.1f", pitchValue));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Uses the rounded pitchText, so the live preview matches the ratio sent
                        // to the export.
                        player.setPlaybackParams(player.getPlaybackParams().setPitch(Float.parseFloat(pitchText)));
                    } catch(Exception ignore) {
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

        binding.fourthFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curProgress = binding.thirdSeekBar.getProgress();
                // The plus button stops at the bar's max, the highest pitch step.
                if(curProgress < binding.thirdSeekBar.getMax()) {
                    binding.thirdSeekBar.setProgress(curProgress + 1);
                }
            }
        });
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 2131492925;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    public void verteAdSuceess() {
    }
}
