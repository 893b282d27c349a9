/*
 * Lets the user preview an audio file, pick a start and end range on a RalleTiaView, and cut that
 * range into a new file with an RxFFmpeg stream-copy command. Playback runs on a MediaPlayer,
 * while a main-thread Handler and a self-reposting Runnable move the view's playhead about every
 * tickInterval milliseconds. Scroll callbacks from the view feed clipStart and the end-time label,
 * and getBoxblur reads both to build the command. A clip runs at once for VIP users or while free
 * trials remain; otherwise a purchase dialog opens, and a success signal from the LiveEventBus
 * observer or the MiCommplatform pay listener starts the same clip. ClipSubscriber reports
 * progress and the result back through a weak reference, and a successful run opens the result
 * screen and closes this one.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.RalleTiaView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.login.UserUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.common.SharedPrefs;
import app.common.ToastUtil;

import config.AppConfig;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import util.AppUtil;
import util.AudioUtils;
import util.RouterUtil;
import util.StatusBarUtil;
import util.TimeFormatUtils;
import util.ViewMarginUtils;

@Route(path = "/qihe/AudioClipActivity")
public class AudioClipActivity extends RxAppCompatActivity {


    /**
     * Created anew on each showPayDialog call; the success paths only dismiss it when it is still
     * showing.
     */
    private Dialog payDialog;  //支付弹框
    /**
     * Set in showVipDialog from the stored one-time price, so showPayDialog must run after it for
     * the amount to be formatted.
     */
    private Double price;   //订阅价格
    private Dialog vipDialog;  //vip弹框
    private ProgressDialog progressDialog;//编辑进度条
    /**
     * Read from SharedPrefs on each cut click and decremented and written back in
     * ClipSubscriber.onFinish for non-VIP users.
     */
    private int trialCount;  //剩余免费次数
    private String durationText;  //音频总时长

    private String filePath; //源音频路径
    /**
     * Clip start in milliseconds as reported by the view; getBoxblur divides it by 1000, so the
     * fraction of a second is dropped.
     */
    private int clipStart;
    private MediaPlayer mediaPlayer;
    /**
     * Starts true, so the first tap on the play button pauses; the ticker also stops itself once
     * this turns false.
     */
    private boolean playing = true;
    /**
     * Estimated playhead in milliseconds, advanced by the ticker rather than read from the player,
     * and reset on seeks.
     */
    private int playPosition;
    private ImageView playButton;
    private int screenWidth;
    private TextView currentTimeView;
    private TextView startTimeView;
    private TextView endTimeView;
    private boolean useWechat = true; //选择支付方式，默认微信
    /**
     * Ticker period in milliseconds; at 20, fifty ticks add 1000 ms to playPosition.
     */
    private int tickInterval = 20;  //进度刷新间隔(毫秒)
    private RalleTiaView editView;
    private String outputPath;


    /**
     * Wall-clock marks in nanoseconds: startNanos is set when the progress dialog opens, and
     * endNanos when the result dialog is shown.
     */
    private long startNanos, endNanos;
    private ClipSubscriber subscriber;

    //音频播放时更新EditView的handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper so the view is only touched on the UI thread; the message's
        // what field carries the playhead in milliseconds, not a message type.
        @Override
        public void handleMessage(Message msg) {
            Log.i("123456",msg.what+"");
            //设置EditView的playPosition
            editView.setPlayheadPosition(msg.what);
        }
    };

    //定义一个Runnable
    private Runnable progressTicker = new Runnable() {
        // Each run adds tickInterval to playPosition, pushes it to the handler and reposts itself;
        // the chain ends on the first run after playing goes false or the player is released.
        @Override
        public void run() {
            if (playing && mediaPlayer != null) {
                playPosition += tickInterval;
                handler.sendEmptyMessage(playPosition);
                handler.postDelayed(this, tickInterval);
            }
        }
    };

    //接收FFmpeg剪切的进度和结果
    public static class ClipSubscriber extends RxFFmpegSubscriber {
        /**
         * Held weakly so a long FFmpeg job does not keep a destroyed activity alive; each callback
         * returns early once the activity has been collected.
         */
        private WeakReference<AudioClipActivity> activityRef;

        public ClipSubscriber(AudioClipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // Success path: close the progress dialog with no message, charge one free trial to
            // non-VIP users, then navigate after the media scan.
            final AudioClipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.finishProcessing(null);//关闭进度条
            if (!TextUtils.isEmpty(activity.outputPath)) {
                // A trial is only deducted when the count is above zero, so the stored count never
                // goes below zero.
                if (!SharedPrefs.getVip()){
                    if (activity.trialCount > 0){
                        activity.trialCount --;
                        SharedPrefs.setFreeCount(activity.trialCount);
                    }
                }
                // The next screen is opened and this activity finished only from the scan
                // callback, so the new file is indexed before it is handed on as chosePath.
                MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", activity.outputPath,"choseType",true);
                                activity.finish();
                            }
                        });
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            final AudioClipActivity activity = activityRef.get();
            if (activity == null) return;
            //如果编辑时间过长，进度条最多显示99%，跟随编辑实际时间
            activity.updateProgress(Math.min(progress, 99), progressTime);
        }

        @Override
        public void onCancel() {
            final AudioClipActivity activity = activityRef.get();
            if (activity == null) return;
            // Both cancel and error close the dialog and then show the result dialog with the text
            // passed in.
            activity.finishProcessing("已取消");//关闭进度条，提示已取消
        }

        @Override
        public void onError(String message) {
            final AudioClipActivity activity = activityRef.get();
            if (activity == null) return;
            activity.finishProcessing("出错了 onError：" + message);
        }
    }

    /**
     * A null or empty message means success, so only the dialog closes; any other text also opens
     * the result dialog with the elapsed time.
     */
    private void finishProcessing(String errorMessage) {
        if (progressDialog != null) progressDialog.cancel();
        if (!TextUtils.isEmpty(errorMessage)) showSaveResult(errorMessage);
    }

    private String makeOutputPath(String filePath) {
        return filePath.substring(0, filePath.lastIndexOf("."))
                + "@裁剪" + filePath.substring(filePath.lastIndexOf("."), filePath.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_clip);

        //左上角箭头，退出界面
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The source path comes from the "path" intent extra; initView closes the screen when it
        // is null or empty.
        filePath = getIntent().getStringExtra("path");
        initView();
        StatusBarUtil.setStatusBarColor(this,false,R.color.colorFurl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#151818"));
        }
        // The observer is tied to this activity's lifecycle, so payment signals are only handled
        // while it is active.
        observeAlipay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the subscriber is disposed, so FFmpeg callbacks stop
        // reaching this activity after destruction.
        releasePlayer();   //关闭播放器
        if (subscriber != null) subscriber.dispose();
    }


    /**
     * Views are looked up before the path check, but the function returns right after finish() for
     * a missing path, so no listener or duration is set in that case.
     */
    private void initView() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        TextView name = findViewById(R.id.name);
        TextView total = findViewById(R.id.time);
        currentTimeView = findViewById(R.id.current_time);
        editView = findViewById(R.id.audio_edit_view);
        startTimeView = findViewById(R.id.edit_start_time);
        endTimeView = findViewById(R.id.edit_end_time);
        playButton = findViewById(R.id.edit_play);
        if (filePath == null || filePath.equals("")) {
            ToastUtil.show("文件获取失败");
            finish();
            return;
        }
        name.setText(new File(filePath).getName());
        durationText = AudioUtils.getDurationText(filePath);

        total.setText(durationText);
        // The view's timeline is set to the full audio duration, which bounds the start, end and
        // playhead positions it reports.
        editView.setDuration(AudioUtils.getDuration(filePath));
        //点击暂停按钮事件
        findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    pausePlayback();   //暂停播放
                } else {
                    resumePlayback(false);  //播放音频
                }
            }
        });

        //点击裁剪
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The free count is read fresh on each click because onFinish and other screens
                // may have changed the stored value.
                trialCount = SharedPrefs.getFreeCount();
                if (!SharedPrefs.getVip()){   //未开通vip时
                    if (trialCount > 0){
                        runFfmpeg(getBoxblur());
                    }else{
                        showVipDialog();
                    }
                }else {
                    runFfmpeg(getBoxblur());
                }
            }
        });

        //增加滚动监听
        editView.setOnScrollListener(new RalleTiaView.RalleTiaScrollListener() {
            @Override
            public void onPositionChange(RalleTiaView.RalleTiaPosition position) {
                // A tap or drag that moves the playhead seeks the player and resyncs the ticker's
                // estimate to the same millisecond.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(position.getPosition());
                    playPosition = position.getPosition();
                }
            }

            @Override
            public void onScrollUpdate(RalleTiaView.RalleTiaPosition position) {
                // Times arrive in milliseconds and are shown in whole seconds; for example, 83500
                // ms is formatted from 83 seconds.
                clipStart = position.getStartTime();
                startTimeView.setText(TimeFormatUtils.formatTime(position.getStartTime()/1000));
                endTimeView.setText(TimeFormatUtils.formatTime(position.getEndTime()/1000));
                // Keeps the playhead inside the selected range by snapping it to whichever handle
                // it fell outside of.
                if (position.getPosition() < position.getStartTime())
                    editView.moveToStart();
                else if (position.getPosition() > position.getEndTime())
                    editView.moveToEnd();
                currentTimeView.setText(TimeFormatUtils.formatTime(position.getPosition()/1000));

                //调整剪切起始和结束时间的位置
                int start = (int) position.getStartX() - startTimeView.getWidth() / 2;
                // Right margin that puts the end label's left edge at the end handle: with a 1080
                // px screen, endX 900 and a label 80 px wide, the margin is 100.
                int end = (int) (screenWidth - position.getEndX() - endTimeView.getWidth());
                ViewMarginUtils.setMargins(startTimeView, start, 0, 0, 0);
                ViewMarginUtils.setMargins(endTimeView, 0, 0, end, 0);
                // Once the scroll position reaches the end handle, playback pauses and the player
                // rewinds to the range start, so playback stays within the selection.
                if (position.getScrollPosition() == position.getEndX()) {
                    pausePlayback();
                    playPosition = position.getStartTime();
                    if (mediaPlayer != null)
                        mediaPlayer.seekTo(position.getStartTime());
                }
            }
        });

        //已确认试听则直接播放，否则弹出试听弹框
        if (SharedPrefs.isTips()) {
            EventBus.getDefault().post("播放");
            playAudio(filePath);  //播放音频
        } else {
            showPreviewDialog();
        }
    }

    private void startProgress() {
        // startNanos is taken here so both the live progress text and the final result dialog
        // measure from the start of the job.
        startNanos = System.nanoTime();
        progressDialog = AppUtil.createProgressDialog(this);
    }

    //播放音频文件
    private void playAudio(String videoPath) {
        // A new player starts at half volume; an existing one is stopped and reset so a fresh data
        // source can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0.5f, 0.5f);
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(videoPath);
            // prepare() is synchronous and start() follows it directly; the prepared listener is
            // only attached after that.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
            playing = false;
            playButton.setImageResource(R.mipmap.icon_zanting);
            handler.removeCallbacks(progressTicker);
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        playing = true;
        playButton.setImageResource(R.mipmap.icon_bofang);   //更改显示状态
        // Removing the ticker before posting keeps a single tick chain, so repeated calls cannot
        // double the playhead speed.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, tickInterval);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The subscriber is kept in a field so onDestroy can dispose it while the command is still
     * running.
     */
    private void runFfmpeg(String[] cmds) {
        startProgress();//开始剪裁进度条
        subscriber = new ClipSubscriber(this);
        //通过FFmpeg开始剪切音频文件
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).subscribe(subscriber);
    }

        //观察是否支付成功
    private void observeAlipay(){
            // Any value posted on "alipaySuccess" triggers this, because the Boolean is not
            // inspected; it closes both purchase dialogs and starts the clip.
            LiveEventBus
                    .get("alipaySuccess", Boolean.class)
                    .observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean integer) {
                            ToastUtil.show("支付成功");
                            //关闭vip弹框
                            if (vipDialog != null && vipDialog.isShowing()){
                                vipDialog.dismiss();
                            }
                            //关闭支付弹框
                            if (payDialog != null && payDialog.isShowing()){
                                payDialog.dismiss();
                            }
                            EventBus.getDefault().post("登录成功");
                            runFfmpeg(getBoxblur());  //支付成功后，开始执行ffmpeg
                        }
                    });
        }

    //文件编辑进度条
    private void updateProgress(int progress, long progressTime) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            // Shows seconds elapsed since startProgress with two decimals: 3.5e9 ns gives
            // "已处理3.50秒".
            progressDialog.setMessage(String.format(Locale.CHINA, "已处理%.02f秒",
                    (System.nanoTime() - startNanos) / 1.0e9));
        }
    }

    //vip 弹窗
    private void showVipDialog(){

        // A full-width dialog anchored to the bottom of the screen; each call builds a new one and
        // replaces the field.
        vipDialog = new Dialog(this, R.style.DialogTheme);
        View dialog1 = View.inflate(this, R.layout.float_vip, null);
        vipDialog.setContentView(dialog1);
        Window window = vipDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vipDialog.show();

        dialog1.findViewById(R.id.to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到vip页面
                startActivity(new Intent(AudioClipActivity.this, VipActivity.class));
            }
        });
        vipDialog.findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the matching channel, payment runs through payByXiaomi, or the login screen
                // opens first; other channels use showPayDialog.
                if (AppConfig.CHANNEL.equals("xiaomi")){   //小米渠道
                    if (SharedPrefs.getCooike()){   //小米已经登录
                        payByXiaomi();
                    }else {  //先登录小米账号
                        startActivity(new Intent(AudioClipActivity.this, XiaomiLoginActivity.class));
                    }
                }else {
                    showPayDialog();
                }
            }
        });
        TextView priceView = (TextView) dialog1.findViewById(R.id.promotional_price);
        TextView original_price = (TextView) dialog1.findViewById(R.id.original_price);
        original_price.setVisibility(View.GONE);
        // An empty stored price falls back to 0.99; any other stored text is parsed as a double
        // and shown in both price labels, with the original-price label hidden.
        if (SharedPrefs.getOncePrice().equals("")){
            price = 0.99;
        }else {
            price = Double.parseDouble(SharedPrefs.getOncePrice());
        }
        priceView.setText("￥" + price);
        original_price.setText("￥" + price);
    }
    //剪切结束后，提示弹窗
    private void showSaveResult(String errorMessage) {
        endNanos = System.nanoTime();
        // The elapsed nanoseconds are divided by 1000 before formatDuration is called.
        AppUtil.showResultDialog(this, errorMessage, AppUtil.formatDuration((endNanos - startNanos) / 1000, false));
    }



    //封装支付弹框
    private void showPayDialog() {

        // Each opening resets the choice to useWechat, matching the freshly inflated layout's
        // icons until the user taps the other option.
        useWechat = true;
        payDialog = new Dialog(this, R.style.DialogTheme);
        View dialog1 = View.inflate(this, R.layout.float_pay, null);
        payDialog.setContentView(dialog1);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payDialog.show();
        //显示需要支付的金额
        TextView money = dialog1.findViewById(R.id.money);
        // The amount is formatted with two decimals: 0.99 stays "0.99" and 1.5 becomes "1.50".
        money.setText("支付金额：￥" + new DecimalFormat("0.00").format(price));
        //微信选择图标
        ImageView wechat_select = dialog1.findViewById(R.id.wechat_select);
        //支付宝选择图标
        ImageView ali_select = dialog1.findViewById(R.id.alipay_select);
        //微信支付点击
        dialog1.findViewById(R.id.wechat_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons and flag only change when the choice actually switches, so a repeat
                // tap does nothing.
                if (!useWechat) {
                    wechat_select.setImageResource(R.mipmap.icon_select);
                    ali_select.setImageResource(R.mipmap.icon_nomal);
                    useWechat = true;
                }
            }
        });
        ////支付宝支付点击
        dialog1.findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useWechat) {
                    wechat_select.setImageResource(R.mipmap.icon_nomal);
                    ali_select.setImageResource(R.mipmap.icon_select);
                    useWechat = false;
                }
            }
        });

        //点击支付按钮
        dialog1.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (useWechat) {
                    // The order helpers receive the same two-decimal amount as the label;
                    // onSuccess and onFail do nothing here, and loginFial routes to the login
                    // screen.
                    UserUtil.wxOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, AudioClipActivity.this, new UserUtil.CallBack() {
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
                    UserUtil.alipayOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, AudioClipActivity.this, new UserUtil.CallBack() {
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


    //试听弹窗
    private void showPreviewDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(AudioClipActivity.this, R.style.NoBackDialog);
        builder.setView(R.layout.float_preview);
        final AlertDialog dialog = builder.create();
        dialog.show();
        //float_preview满足屏幕的90%,下面是代码
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕尺寸
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Sizes the dialog to 90 percent of the screen in each direction: a 1080 by 2340 display
        // gives 972 by 2106 pixels.
        p.height = (int) (dm.heightPixels * 0.9);
        p.width = (int) (dm.widthPixels * 0.9);
        dialog.getWindow().setAttributes(p);

        //试听音频
        dialog.findViewById(R.id.listen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stores the choice so later openings skip this dialog, then posts the
                // play event and starts playback before closing.
                SharedPrefs.setTips(true); //记录已确认试听
                EventBus.getDefault().post("播放");
                playAudio(filePath);   //播放音频
                dialog.dismiss();
            }
        });
    }


    //继续播放音频
    private void resumePlayback(boolean changePosition) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Seeks to clipStart after start when asked; the play button passes false, so it
            // resumes from the current spot.
            if (changePosition) mediaPlayer.seekTo(clipStart);
        }
        playButton.setImageResource(R.mipmap.icon_bofang);
        playing = true;
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, tickInterval);
    }

    //暂停播放音频
    private void pausePlayback() {
        // Does not remove the ticker; the ticker sees playing as false on its next run and stops
        // reposting.
        playButton.setImageResource(R.mipmap.icon_zanting);
        playing = false;
        if (mediaPlayer != null) mediaPlayer.pause();
    }


    //小米支付
    private void payByXiaomi(){
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A random order id is generated on each attempt, with quantity fixed at one unit of the
        // fixed product code.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode("voiceday8085");
        miBuyInfo.setQuantity(1);
        MiCommplatform.getInstance().miUniPay(this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String message) {
                // Only the code checked here counts as success; it runs the same dismiss, post and
                // clip steps as the LiveEventBus observer, and any other code is ignored.
                if (code == -4006){
                    ToastUtil.show("支付成功");
                    //关闭vip弹框
                    if (vipDialog != null && vipDialog.isShowing()){
                        vipDialog.dismiss();
                    }
                    //关闭支付弹框
                    if (payDialog != null && payDialog.isShowing()){
                        payDialog.dismiss();
                    }
                    EventBus.getDefault().post("登录成功");
                    runFfmpeg(getBoxblur());  //支付成功后，开始执行ffmpeg
                }
            }
        });
    }


    public String[] getBoxblur(){
        // The start comes from clipStart in whole seconds, while the end is the text already shown
        // on the end label, so both follow the last onScrollUpdate.
        String star = TimeFormatUtils.formatTime(clipStart/1000);
        String end =  endTimeView.getText().toString();
        // Pauses playback as a side effect, so the clip starts with the preview stopped.
        pausePlayback();
        Log.i("123456",star);
        Log.i("123456",end);
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("-i");
        cmdList.append(filePath);  //源文件
        // With -ss and -to after -i, FFmpeg trims the output to that range; "-acodec copy" copies
        // the audio stream without re-encoding it.
        cmdList.append("-ss");      ////剪切开始起始时间
        cmdList.append(star);
        cmdList.append("-to");      ////剪切结束时间
        cmdList.append(end);
        cmdList.append("-acodec");   //音频流直接复制
        cmdList.append("copy");
        // outputPath is set here, and ClipSubscriber.onFinish reads it to decide whether to count
        // a trial and which file to scan.
        outputPath = makeOutputPath(filePath);
        cmdList.append(outputPath);  //裁剪完成后输出路径
        return cmdList.build();
    }


}
