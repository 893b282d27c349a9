/*
 * Drives an audio screen that cuts one clip, concatenates several clips or mixes them, by building
 * FFmpeg argument arrays and running them through RxFFmpeg. The view model's playEvent starts the
 * flow. When allChecked is set, the whole list is merged or mixed; otherwise one cut runs, its
 * output is appended to failedPaths and the view model advances. Users without VIP spend one
 * stored free count for each finished merge or mix; at zero a payment dialog appears, and a
 * payment callback later re-runs the command on pendingPaths using the saved isMixMode. outputPath
 * is shared state: each command builder overwrites it and MergeSubscriber.onFinish reads it, so
 * only one command can be tracked at a time.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import app.binding.AudioUpdateBindingBase;
import callback.ItemDragCallback;
import app.common.LogUtil;
import app.common.SharedPrefs;
import util.StatusBarUtil;
import app.common.ToastUtil;
import config.AppConfig;

import util.AppUtil;
import util.AudioLauncher;
import util.RouterUtil;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 合并音频页 支持多个音频合成
 */
@Route(path = "/qihe/MergeActivity")
public class MergeActivity extends BaseActivity<AudioUpdateBindingBase, AudioUpdateViewModel> {

    /**
     * Set by each of the three command builders just before its command runs.
     * MergeSubscriber.onFinish reads it either as the path handed to the audition screen or as a
     * new entry in failedPaths.
     */
    private String outputPath ;

    private Dialog payDialog;

    /**
     * Filled in showVipDialog from the stored once price. showPayDialog is only reached from that
     * dialog's confirm button, so price is already set when it is formatted there.
     */
    private Double price;

    /**
     * Which order call the pay button makes. It is reset to true each time the pay dialog opens
     * and toggled by the two option rows.
     */
    private boolean useWxPay = true;

    private Dialog vipDialog;

    /**
     * startTime is taken from nanoTime only when a new progress dialog is created. It feeds both
     * the elapsed-seconds progress message and the duration shown in the result dialog.
     */
    private long startTime;
    private long endTime;
    private ProgressDialog progressDialog;
    //判断，次数大于0不跳转
    private int mergeCount;
    /**
     * Replaced on every runCommand, so only the most recent job is disposed in onDestroy.
     */
    private MergeSubscriber subscriber;
    @Autowired
    String chosePath ;
    @Autowired
    boolean isRemax;
    /**
     * Remembered so that a payment callback re-runs the same kind of command the user asked for.
     */
    private boolean isMixMode;
    /**
     * Holds the same list object as the view model's failedPaths, not a copy. It therefore sees
     * the clear() done in onFinish after a successful merge.
     */
    private androidx.databinding.ObservableArrayList<String> pendingPaths;

    /**
     * Cancels and drops the dialog so the next showProgress builds a fresh one and resets
     * startTime. A non-empty hint also opens the result dialog; a null hint, as passed from
     * onFinish, shows nothing.
     */
    private void dismissProgress(String hint) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (!TextUtils.isEmpty(hint)) {
            showDoneMessage(hint);
        }
    }

    /**
     * Reusing an existing dialog keeps the earlier startTime, so elapsed time counts from the
     * first show.
     */
    private void showProgress() {
        if (progressDialog == null) {
            startTime = System.nanoTime();
            progressDialog = AppUtil.createProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * The progress dialog is shown before subscribing so that progress callbacks find a dialog to
     * update. Exceptions raised while building or starting the job are only logged.
     */
    private void runCommand(String[] commandArray) {
        try {
            showProgress();
            subscriber = new MergeSubscriber(this);
            LogUtil.log("命令---->",new Gson().toJson(commandArray));
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commandArray)
                    .subscribe(subscriber);
        } catch (Exception e) {
            LogUtil.log("error--->",e.toString());
        }
    }

    private void updateProgress(int progress, long progressTime) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            // Elapsed time comes from startTime, not from progressTime. For example, 2.5e9 ns
            // after start shows "已处理2.50秒".
            progressDialog.setMessage(String.format(Locale.CHINA, "已处理%.02f秒", (System.nanoTime() - startTime) / 1.0e9));
        }
    }
    public MergeActivity(){
        new StringBuilder().append("/storage/emulated/0/FFmpegCmd/Output/video/").append(System.currentTimeMillis()).append("混音的音频.mp3");
        new StringBuilder().append("/storage/emulated/0/FFmpegCmd/Output/video/").append(System.currentTimeMillis()).append("合并的音频.mp3");
        new StringBuilder().append("/storage/emulated/0/FFmpegCmd/Output/video/").append(System.currentTimeMillis()).append("裁剪的音频.mp3");
    }

    /**
     * Builds a full-width dialog anchored to the bottom. One button opens VipActivity; the confirm
     * button goes to Xiaomi login or Xiaomi pay on the "xiaomi" channel and to the generic pay
     * dialog otherwise.
     */
    private void showVipDialog() {
        vipDialog = new Dialog(this, R.style.MyKIA);
        View view = View.inflate(this, R.layout.dialog_payvip, null);
        vipDialog.setContentView(view);
        Window window = vipDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vipDialog.show();
        view.findViewById(R.id.tv_sign_in_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MergeActivity.this, VipActivity.class));
            }
        });
        vipDialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (AppConfig.CHANNEL.equals("xiaomi")) {
                // Without the stored cookie flag the user must log in first; payment is started
                // only once it is set.
                if (!SharedPrefs.getCooike()) {
                    startActivity(new Intent(MergeActivity.this, XiaomiLoginActivity.class));
                } else {
                    startXiaomiPay();
                }
            } else {
                showPayDialog();
            }
        });
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_total = view.findViewById(R.id.tv_total);
        tv_total.setVisibility(View.GONE);

        // An empty stored price falls back to 0.99. Any other string is parsed, and a non-numeric
        // value would throw NumberFormatException here.
        if (SharedPrefs.getOncePrice().equals("")) {
            price = 0.99;
        } else {
            price = Double.parseDouble(SharedPrefs.getOncePrice());
        }
        // Concatenation uses Double.toString, so 0.99 shows "￥0.99" but 1.0 shows "￥1.0", unlike
        // the two-decimal amount in the pay dialog.
        tv_price.setText("￥" + price);
        tv_total.setText("￥" + price);
    }
    @Override
    public void initData() {

        super.initData();
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.parseColor("#151818"));
        }
        StatusBarUtil.setColor(this, Color.parseColor("#151818"), 0);
        // The drag hint is shown once; the flag is then stored as false so later visits skip it.
        Boolean genggai = (Boolean) SharedPrefs.getValue("genggai", true);
        if (genggai) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("长按可以切换音频的位置哦").setPositiveButton("确认", null).show();
            SharedPrefs.saveValue("genggai", false);
        }
        // Injection must run before chosePath and isRemax are copied into the view model below.
        ARouter.getInstance().inject(this);
        mViewModel.audioJson.set(chosePath);
        mViewModel.isPlaying.set(isRemax);
        if (isRemax) {
            mViewModel.audioName.set(getString(R.string.remax));
        } else {
            mViewModel.audioName.set("合并音频");
        }
        mViewModel.loadAudioItems();
        // Long-press dragging reorders the list through the view model's dragHelper, which changes
        // the order in which files are concatenated.
        ItemDragCallback callback = new ItemDragCallback(mViewModel.dragHelper);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mBinding.recyclerView);
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
    }
    /**
     * Builds a cut command that drops video and copies the audio stream without re-encoding, from
     * duration to endTime. For example, duration "5" and endTime "10" give -i in -vn -acodec copy
     * -ss 5 -to 10 out.
     */
    public String[] getBoxblur(String duration, String endTime) {
        LogUtil.log("time---->",duration+"--->"+endTime);
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i");
        cmd.append(mViewModel.audioJson.get());
        cmd.append("-vn");
        cmd.append("-acodec");
        cmd.append("copy");
        cmd.append("-ss");
        cmd.append(duration);
        cmd.append("-to");
        cmd.append(endTime);
        outputPath = AudioLauncher.getOutputPath(AudioLauncher.ConvertType.CUT_AUDIO, false, mViewModel.audioJson.get());//音频的本地路径

        cmd.append(outputPath);
        return cmd.build();
    }

    /**
     * Two files a and b give: -i a -i b -filter_complex "[0:0][1:0] concat=n=2:v=0:a=1 [a]" -map
     * [a] out. Only the first stream of each input is joined, in list order.
     */
    public String[] getMerge(List<String> filePaths) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        StringBuilder filterComplex = new StringBuilder("");
        for (int i = 0; i < filePaths.size(); i++) {
            cmd.append("-i");
            cmd.append(filePaths.get(i));

            filterComplex.append("[" + i + ":0]");
        }

        filterComplex.append(" concat=n=" + filePaths.size() + ":v=0:a=1 [a]");

        cmd.append("-filter_complex");
        cmd.append(filterComplex.toString());

        cmd.append("-map");
        cmd.append("[a]");

        final String[] filePathS = new String[filePaths.size()];
        filePaths.toArray(filePathS);

        outputPath = AudioLauncher.getOutputPath(AudioLauncher.ConvertType.MERGE_AUDIO, false, filePathS);//音频的本地路径

        cmd.append(outputPath);

        return cmd.build();
    }
    /**
     * Three files give amix=inputs=3:duration=longest:dropout_transition=3, so the output lasts as
     * long as the longest input. The output is forced to mp3 format.
     */
    public String[] getRemax(List<String> filePaths) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        StringBuffer sb = new StringBuffer();
        for (String path : filePaths) {
            cmd.append("-i");
            cmd.append(path);
        }
        cmd.append("-filter_complex");
        cmd.append(sb.append("amix=inputs=" + filePaths.size() + ":duration=longest:dropout_transition=" + filePaths.size()).toString());
        cmd.append("-f");
        cmd.append("mp3");
        final String[] filePathS = new String[filePaths.size()];
        filePaths.toArray(filePathS);

        outputPath = AudioLauncher.getOutputPath(AudioLauncher.ConvertType.MIX_AUDIO, false, filePathS);//音频的本地路径
        cmd.append(outputPath);

        return cmd.build();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mViewModel.playEvent.observe(this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(AudioUpdateViewModel audioUpdateViewModel) {
                if (audioUpdateViewModel==null){
                    ToastUtil.show("未知错误，请稍后重试!");
                    return;
                }
                // allChecked chooses between a whole-list merge or mix and a single cut of the
                // current clip.
                if(audioUpdateViewModel.allChecked.get()){
                    //开始合并
                    boolean canJoin = true;
                    // Every path must be non-empty and exist on disk; the first bad path stops the
                    // job with a toast.
                    for (final String s : audioUpdateViewModel.failedPaths) {
                        if(TextUtils.isEmpty(s)|| !new File(s).exists()){//本地音频不存在
                            canJoin = false;
                            ToastUtil.show("文件不存在或已损坏!");
                            break;
                        }
                    }
                    if (!canJoin){
                        return;
                    }
                    if(audioUpdateViewModel.isPlaying.get()){
                        isMixMode = true;
                    }else{
                        isMixMode = false;
                    }
                    // Saved before the count check so that a later payment callback can run the
                    // command on the same list.
                    pendingPaths = audioUpdateViewModel.failedPaths;
                    //查看次数是否大于0 大于就跳转
                    mergeCount = SharedPrefs.getFreeCount();
                    // VIP users bypass the count entirely. For other users, a count above zero
                    // runs the job now, and the decrement happens only in onFinish, so a failed or
                    // cancelled job costs nothing.
                    if (!SharedPrefs.getVip()) {
                        if(mergeCount>0){//还有次数
                            if (isMixMode) {
                                runCommand(getRemax(pendingPaths));
                            } else {
                                runCommand(getMerge(pendingPaths));
                            }
                        }else{
                            showVipDialog();
                        }
                    } else {
                        if (isMixMode) {
                            runCommand(getRemax(audioUpdateViewModel.failedPaths));
                        } else {
                            runCommand(getMerge(audioUpdateViewModel.failedPaths));
                        }
                    }
                }else{
                    // selectedName and selectedSize are passed as the cut's start and end times.
                    runCommand(getBoxblur(audioUpdateViewModel.selectedName.get(), audioUpdateViewModel.selectedSize.get()));
                }

            }
        });
    }



    public void verteAdSuceess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops every playing preview when the screen leaves the foreground.
        mViewModel.stopAll();
    }

    /**
     * A static class holding only a weak reference, so a running FFmpeg job does not keep a
     * destroyed activity alive. Each callback does nothing once the activity is gone.
     */
    public static class MergeSubscriber extends RxFFmpegSubscriber {
        private WeakReference<MergeActivity> activityRef;

        public MergeSubscriber(MergeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                // The branch depends on allChecked at finish time. A finished merge or mix resets
                // the index, spends a free count, opens the audition screen with outputPath and
                // clears the list. A finished cut adds its output to the list and advances to the
                // next clip.
                if(activity.mViewModel.allChecked.get()){
                    activity.dismissProgress(null);
                    activity.progressDialog = null;
                    activity.mViewModel.currentIndex.set(0);
                    if (!SharedPrefs.getVip()) {
                        // The decrement happens only when the count is above zero, so the stored
                        // count never drops below zero.
                        if(activity.mergeCount>0){
                            --activity.mergeCount;
                            SharedPrefs.setFreeCount(activity.mergeCount);
                        }
                    }
                    RouterUtil.navigate("/qihe/AuditionActivity1","chosePath",activity.outputPath);
                    activity.mViewModel.failedPaths.clear();
                }else{
                    activity.mViewModel.failedPaths.add(activity.outputPath);
                    activity.mViewModel.advanceIndex();
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                // Capped at 90 so the bar never shows as full before onFinish dismisses it.
                activity.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissProgress("已取消");
            }
        }

        @Override
        public void onError(String message) {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissProgress("出错了 onError：" + message);
            }
        }
    }

    private void showDoneMessage(String msg) {
        endTime = System.nanoTime();
        // Dividing the nanosecond difference by 1000 gives microseconds; for example, 3e9 ns
        // becomes 3000000 before formatting.
        long l = (endTime - startTime) / 1000L;
        AppUtil.showResultDialog(this, msg, AppUtil.formatDuration(l, false));
    }
    /**
     * Opens the payment-method dialog with the first option preselected in state. The two option
     * rows swap the check icons and flip useWxPay only when the choice actually changes.
     */
    private void showPayDialog() {
        useWxPay = true;
        payDialog = new Dialog(this, R.style.MyKIA);
        View view = View.inflate(this, R.layout.dialog_paytype, null);
        payDialog.setContentView(view);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payDialog.show();

        TextView tv_pay_money = view.findViewById(R.id.tv_pay_money);
        // The pattern always shows two decimals: 0.99 gives "0.99" and 1.0 gives "1.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String s = decimalFormat.format(price);
        tv_pay_money.setText("支付金额：￥" + s);

        ImageView wx = view.findViewById(R.id.wx_pay);
        ImageView alipay = view.findViewById(R.id.icon_alipay);

        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!useWxPay) {
                    wx.setImageResource(R.drawable.ic_paysel);
                    alipay.setImageResource(R.drawable.ic_payunsel);
                    useWxPay = true;
                }
            }
        });
        view.findViewById(R.id.ll_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useWxPay) {
                    wx.setImageResource(R.drawable.ic_payunsel);
                    alipay.setImageResource(R.drawable.ic_paysel);
                    useWxPay = false;
                }
            }
        });

        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches send the same formatted amount and the code 101; only the order
                // call differs. A login failure sends the user to the login screen.
                if (useWxPay) {

                    UserUtil.wxOrder("orderNumber", decimalFormat.format(price),
                            101, MergeActivity.this, new UserUtil.CallBack() {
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
                    UserUtil.alipayOrder("orderNumber", decimalFormat.format(price),
                            101, MergeActivity.this, new UserUtil.CallBack() {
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
    /**
     * Uses a random UUID as the order id, a fixed product code and a quantity of 1.
     */
    private void startXiaomiPay() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());  //订单号唯一
        miBuyInfo.setProductCode("voiceday8085");

        miBuyInfo.setQuantity(1);

        MiCommplatform.getInstance().miUniPay(MergeActivity.this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String msg) {
                // Only code -4006 closes both dialogs, posts the event and re-runs the pending
                // merge or mix; any other code leaves the screen unchanged.
                if (code == -4006) {
                    ToastUtil.show("支付成功");
                    if (vipDialog != null) {
                        if (vipDialog.isShowing()) {
                            vipDialog.dismiss();
                        }
                    }
                    if (payDialog != null) {
                        if (payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                    EventBus.getDefault().post("登录成功");
                    if (isMixMode) {
                        runCommand(getRemax(pendingPaths));
                    } else {
                        runCommand(getMerge(pendingPaths));
                    }


                }

            }

        });

    }

    /**
     * Repeats the post-payment steps of the Xiaomi path: close both dialogs, post the event and
     * run the command on pendingPaths using the saved isMixMode.
     */
    @Override
    public void setAlipaySuccess(boolean isSuccess) {
        super.setAlipaySuccess(isSuccess);
        ToastUtil.show("支付成功");
        if (vipDialog != null) {
            if (vipDialog.isShowing()) {
                vipDialog.dismiss();
            }
        }
        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
        }
        EventBus.getDefault().post("登录成功");
        if (isMixMode) {
            runCommand(getRemax(pendingPaths));
        } else {
            runCommand(getMerge(pendingPaths));
        }

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_merge;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * Banner, vertical and native ads are all turned off for this screen, and the reward callbacks
     * do nothing.
     */
    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }
}
