/*
 * Lets the user pick two local audio files, one per channel, and merges them into a stereo file
 * through util.AudioProcessor.mergeStereo, then opens the audition screen with the result. Picks
 * return through onActivityResult under request codes 257 (left) and 258 (right), and panelThree
 * swaps them. VIP users, or users whose stored free count is above zero, merge at once. Everyone
 * else goes through a price dialog and then a payment; a successful payment starts the same merge.
 * The nested ConvertSubscriber reports progress into loadingDialog and charges a free use when the
 * merge finishes.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.viewmodel.StereoSynthesisViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import util.StatusBarUtil;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import app.common.SharedPrefs;
import app.common.ToastUtil;

import app.binding.StereoBindingBase;

import bean.AudioFile;

/**
 * 立体声合成
 */

@Route(path = "/qihe/StereoSynthesisActivity")
public class StereoSynthesisActivity extends BaseActivity<StereoBindingBase, StereoSynthesisViewModel> {

    /**
     * Chosen channel sources; panelFour refuses to merge until both are non-null, and panelThree
     * may swap them.
     */
    private AudioFile leftFile;
    private AudioFile rightFile;
    /**
     * Subscriber of the merge in progress; a new one replaces it on every start, and onDestroy
     * disposes it if still active.
     */
    private StereoSynthesisActivity.ConvertSubscriber convertTask;

    /**
     * Created at the end of initViewObservable; every merge path calls start() on it before
     * mergeStereo, and ConvertSubscriber closes it.
     */
    private ProgressTaskDialog loadingDialog;


    /**
     * Snapshot of the stored free count taken on each panelFour click; the decrement itself is
     * written straight to SharedPrefs in ConvertSubscriber.onFinish.
     */
    private int freeCount;

    /**
     * Held as fields so that either payment success path can dismiss whichever of the two dialogs
     * is still showing.
     */
    private Dialog priceDialog;
    private Dialog payMethodDialog;

    /**
     * Set by showPriceDialog and read by showPaymentDialog and its pay button, so the price dialog
     * has to run first.
     */
    private Double price;

    /**
     * Builds a new bottom-anchored, full-width sheet on each call; the field is overwritten, so
     * only the latest dialog can be dismissed later.
     */
    private void showPriceDialog() {
        priceDialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.dialog_price2, null);
        priceDialog.setContentView(view);

        Window window = priceDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        priceDialog.show();


        // Tapping the title opens the VIP screen instead of buying a single use.
        view.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(StereoSynthesisActivity.this, VipActivity.class));

            }
        });
        TextView descView = priceDialog.findViewById(R.id.desc);

        priceDialog.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the "xiaomi" channel, the user is sent to log in while the cookie flag is
                // false, and payment starts only once it is true. Other channels choose a payment
                // method in a second dialog.
                if (config.AppConfig.CHANNEL.equals("xiaomi")) {
                    //跳转到登录
                    if (!SharedPrefs.getCooike()) {
                        startActivity(new Intent(StereoSynthesisActivity.this, XiaomiLoginActivity.class));
                    } else {
                        payWithXiaomi();
                    }
                } else {
                    showPaymentDialog();
                }
            }
        });

        TextView priceViewFive = view.findViewById(R.id.priceFive);
        TextView priceViewFour = view.findViewById(R.id.priceFour);
        // Only the priceFive view stays visible; both views still receive the same text.
        priceViewFour.setVisibility(View.GONE);
        // An empty stored price falls back to 0.99, shown as "￥0.99". A stored "1.5" parses to 1.5
        // and shows "￥1.5", because concatenating a Double adds no padding.
        if (SharedPrefs.getOncePrice().equals("")) {
            price = 0.99d;
        } else {
            price = Double.parseDouble(SharedPrefs.getOncePrice());
        }
        priceViewFive.setText("￥" + price);
        priceViewFour.setText("￥" + price);
    }

    /**
     * Method chosen in the payment dialog: true for WeChat Pay, false for Alipay.
     */
    private boolean isWechatPayMethod = true;

    private void showPaymentDialog() {
        // Reset on every open so each new dialog starts with WeChat Pay selected, whatever was
        // chosen last time.
        isWechatPayMethod = true;

        payMethodDialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.dialog_payment, null);
        payMethodDialog.setContentView(view);

        Window window = payMethodDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        payMethodDialog.show();

        // Always two decimals here, so a price of 1.5 reads "支付金额：￥1.50".
        String fee = new DecimalFormat("0.00").format(price);
        TextView priceView = view.findViewById(R.id.fee);
        priceView.setText("支付金额：￥" + fee);
        ImageView wechatPayImage = view.findViewById(R.id.wechat_pay_tag);
        ImageView alipayImage = view.findViewById(R.id.alipay_tag);
        // Each of the two handlers flips the flag and swaps the selected icons only when the
        // choice actually changes, so tapping the current method does nothing.
        view.findViewById(R.id.wechat_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWechatPayMethod) {
                    wechatPayImage.setImageResource(R.drawable.icon_selected);
                    alipayImage.setImageResource(R.drawable.icon_not_selected);
                    isWechatPayMethod = true;
                }
            }
        });
        view.findViewById(R.id.alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWechatPayMethod) {
                    wechatPayImage.setImageResource(R.drawable.icon_not_selected);
                    alipayImage.setImageResource(R.drawable.icon_selected);
                    isWechatPayMethod = false;
                }
            }
        });

        // Both branches send the same two-decimal amount string and the value 101 to UserUtil; a
        // login failure routes to /qihe/LoginActivity.
        view.findViewById(R.id.payBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWechatPayMethod) {
                    UserUtil.wxOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, StereoSynthesisActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void loginFial() {
                            util.RouterUtil.navigate("/qihe/LoginActivity");

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    UserUtil.alipayOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, StereoSynthesisActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void loginFial() {
                            util.RouterUtil.navigate("/qihe/LoginActivity");

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a one-unit purchase with a fresh random UUID as the order id, so each attempt is a
     * distinct order.
     */
    private void payWithXiaomi() {
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());//唯一订单号
        miBuyInfo.setProductCode("voiceday8085");//应用计费代码
        miBuyInfo.setQuantity(1);//购买数量

        MiCommplatform.getInstance().miUniPay(StereoSynthesisActivity.this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String s) {
                // Only code -4006 is handled, and the code treats it as success. It shows a toast,
                // closes both dialogs, posts "登录成功" on the default EventBus and merges the files
                // already chosen. Any other code leaves everything as it was.
                if (code == -4006) {
                    ToastUtil.show("支付成功");
                    if (priceDialog != null && priceDialog.isShowing()) {
                        priceDialog.dismiss();
                    }
                    if (payMethodDialog != null && payMethodDialog.isShowing()) {
                        payMethodDialog.dismiss();
                    }
                    EventBus.getDefault().post("登录成功");
                    loadingDialog.start();
                    convertTask = new StereoSynthesisActivity.ConvertSubscriber(StereoSynthesisActivity.this);
                    util.AudioProcessor.mergeStereo(leftFile.getPath(), rightFile.getPath(), convertTask);

                }
            }
        });

    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_stereo_synthesis;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void initParam() {
        super.initParam();
        this.setIsWhite(false);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();


        StatusBarUtil.setStatusBarColor(this, false, R.color.colorPrimary);

        // setNavigationBarColor exists only from API 21 (LOLLIPOP), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置虚拟导航栏颜色
            getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
        // The frame view works as the back control and simply closes this screen.
        binding.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.panelFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftFile == null) {
                    ToastUtil.show("请先选择作为左声道输出的文件");
                } else if (rightFile == null) {
                    ToastUtil.show("请先选择作为右声道输出的文件");
                } else {
                    //判断用户次数是不是可用
                    freeCount = SharedPrefs.getFreeCount();
                    // VIP skips the free-count check. For a non-VIP user with freeCount 2, the
                    // merge starts directly; with 0, the price dialog opens and the merge waits
                    // for a payment callback.
                    if (SharedPrefs.getVip()) {
                        loadingDialog.start();
                        convertTask = new StereoSynthesisActivity.ConvertSubscriber(StereoSynthesisActivity.this);
                        util.AudioProcessor.mergeStereo(leftFile.getPath(), rightFile.getPath(), convertTask);
                    } else {
                        if (freeCount > 0) {
                            //免费次数没有用完
                            loadingDialog.start();
                            convertTask = new StereoSynthesisActivity.ConvertSubscriber(StereoSynthesisActivity.this);
                            util.AudioProcessor.mergeStereo(leftFile.getPath(), rightFile.getPath(), convertTask);


                        } else {
                            showPriceDialog();
                        }
                    }
                }
            }
        });

        binding.panelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 257 tells onActivityResult to store the pick as the left channel;
                // panelTwo uses 258 for the right.
                ARouter.getInstance().build("/qihe/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.AudioSource.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 257);
            }
        });

        binding.panelTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/qihe/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.AudioSource.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 258);
            }
        });

        binding.panelThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the channels and clears a label whose side is empty. For example, left A
                // with right unset becomes left unset, with label "", and right A.
                AudioFile tmp = leftFile;
                leftFile = rightFile;
                rightFile = tmp;
                binding.labelOne.setText(leftFile == null ? "" : leftFile.getName());
                binding.labelTwo.setText(rightFile == null ? "" : rightFile.getName());
            }
        });
        // Click callbacks run on the main thread only after this method returns, so the dialog
        // exists before any listener above can call start() on it.
        loadingDialog = ProgressTaskDialog.create(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are read. The pick arrives as the Serializable extra "data", cast
        // to AudioFile; a null extra leaves the current choice and its label unchanged.
        if (resultCode == RESULT_OK) {
            Serializable st = data.getSerializableExtra("data");
            if (requestCode == 257) {
                if (st != null) {
                    leftFile = (AudioFile) st;
                    binding.labelOne.setText(leftFile.getName());
                }
            } else if (requestCode == 258) {
                if (st != null) {
                    rightFile = (AudioFile) st;
                    binding.labelTwo.setText(rightFile.getName());
                }
            }
        }
    }

    public void verteAdSuceess() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void onStimulateSuccessCall() {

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further FFmpeg callbacks for a screen that is gone; the isDisposed check
        // avoids disposing twice.
        if (convertTask != null && !convertTask.isDisposed()) {
            convertTask.dispose();
        }
    }

    /**
     * After the base handling, runs the same success path as the -4006 branch of payWithXiaomi:
     * toast, close the dialogs, post the event and start merging.
     */
    @Override
    public void setAlipaySuccess(boolean aliSuccess) {
        super.setAlipaySuccess(aliSuccess);
        ToastUtil.show("支付成功");
        if (priceDialog != null && priceDialog.isShowing()) {
            priceDialog.dismiss();
        }
        if (payMethodDialog != null && payMethodDialog.isShowing()) {
            payMethodDialog.dismiss();
        }
        EventBus.getDefault().post("登录成功");
        loadingDialog.start();
        convertTask = new StereoSynthesisActivity.ConvertSubscriber(StereoSynthesisActivity.this);
        util.AudioProcessor.mergeStereo(leftFile.getPath(), rightFile.getPath(), convertTask);
    }

    /**
     * Receives the FFmpeg callbacks for one merge and mirrors them in the owning activity's
     * loadingDialog.
     */
    public static class ConvertSubscriber extends RxFFmpegSubscriber {

        /**
         * Weak, so a merge that outlives the screen does not keep the activity reachable; every
         * callback does nothing once it has been cleared.
         */
        private WeakReference<StereoSynthesisActivity> activityRef;

        ConvertSubscriber(StereoSynthesisActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Logged and passed as "chosePath" to the audition screen when the merge finishes.
         */
        public String outputPath;

        /**
         * Closes the dialog without a message, then charges one free use only for non-VIP users
         * whose stored count is positive, so the count never drops below zero: 1 becomes 0, and 0
         * stays 0.
         */
        @Override
        public void onFinish() {
            StereoSynthesisActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.finish(null);
                Log.i("strOutputPath", outputPath);
                if (!SharedPrefs.getVip()) {
                    if (SharedPrefs.getFreeCount() > 0) {
                        SharedPrefs.setFreeCount(SharedPrefs.getFreeCount() - 1);
                    }
                }
                util.RouterUtil.navigate("/qihe/AuditionActivity1", "chosePath", outputPath);
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            StereoSynthesisActivity activity = activityRef.get();
            if (activity != null) {
                // Caps the shown progress at 90, so a report of 97 displays as 90; the dialog only
                // closes through finish.
                activity.loadingDialog.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        /**
         * Cancellation and errors close the dialog with a message and leave the free count
         * untouched.
         */
        @Override
        public void onCancel() {
            StereoSynthesisActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.finish("已取消");
            }
        }

        @Override
        public void onError(String message) {
            StereoSynthesisActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.finish("出错了, " + message);
            }
        }
    }
}
