/*
 * Shows the membership purchase page. It offers three plan cards (lifetime, one year, one month)
 * and a 24-hour trial, with prices read from SharedPrefs and fixed fallbacks. Card click listeners
 * store the chosen plan in productName, productPrice, productMonths and productCode, and the
 * purchase flows read those fields. A purchase starts MiCommplatform pay on the "xiaomi" channel,
 * opens a payment-method dialog on other channels, or opens a login screen if the user is not
 * logged in. refreshVipState loads user info and may start a one-second countdown thread that
 * posts to countdownHandler. A "登录成功" EventBus string from successful payments reruns
 * refreshVipState.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.TimerDialog;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.login.WxUserModel;
import com.zalrotia.adcommon.ui.activity.WebViewActivity;

import util.AppUtil;
import util.RouterUtil;

import config.AppConfig;

import app.common.SharedPrefs;
import app.common.ToastUtil;

import app.binding.FeaturesBindingBase;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers this activity under this route path, so it can be opened by path string as well as by
 * class.
 */
@Route(path = "/qihe/VipActivity")
public class VipActivity extends BaseActivity<FeaturesBindingBase, FeaturesViewModel> {

    /**
     * Member badge image; refreshVipState swaps in the VIP icon once the user is logged in.
     */
    private ImageView vipBadgeView;
    private TextView nicknameView;
    /**
     * Index of the chosen card: 0 lifetime, 1 one year, 2 one month, as set by the three card
     * listeners in initViewObservable.
     */
    private int selectedPlan = 0;

    // 倒计时相关
    private Thread countdownThread;
    /**
     * Milliseconds left until membership expiry. refreshVipState writes it on the main thread, and
     * the countdown thread then lowers it by 1000 each second.
     */
    private long remainingMillis;
    /**
     * Loop condition of the countdown thread. Clearing it stops the loop at its next check;
     * refreshVipState, the what-1 message and onDestroy all clear it.
     */
    private boolean countingDown = false;

    /**
     * Built with the no-argument Handler constructor during activity construction, so messages run
     * on the main looper and may touch views. what 0 redraws the two countdown labels; what 1 ends
     * the countdown.
     */
    private Handler countdownHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Formats remainingMillis as it stands when the message is handled, not the
                    // value at the time it was sent.
                    mBinding.screenText.setText("剩余时间：" + AppUtil.formatCountdown(remainingMillis));
                    mBinding.timeField.setText(AppUtil.formatCountdown(remainingMillis));
                    break;
                case 1:
                    // Stops the loop first, then reloads user info. That reload starts a fresh
                    // countdown only if the user is still level 5.
                    countingDown = false;
                    refreshVipState();
                    break;
            }
        }
    };

    /**
     * Defaults match the lifetime card (selectedPlan 0). The topLayout listener assigns these same
     * values, so buying without tapping a card buys lifetime.
     */
    private String productName = "永久";
    private String productPrice = "99.99";
    private int productMonths = 100;
    /**
     * Product code passed only to the MiCommplatform purchase. The purchase dialogs send name,
     * price and months instead.
     */
    private String productCode = "voice9998085";

    /**
     * Kept as a field so the trial dialog's buy listener can dismiss it; the plan dialog uses a
     * local variable.
     */
    private Dialog payDialog;
    private boolean loginRequired;
    /**
     * Payment method shared by both dialogs: true sends wxOrder, false sends alipayOrder.
     * showPaymentDialog resets it to true each time it opens.
     */
    private boolean useWxPay = true;
    private TextView expireView;


    /**
     * Trial price set in initData from getOncePrice, or "3.99" when none is stored.
     */
    private String trialPrice;
    /**
     * Card prices read back from the text views in initData, so they hold either the stored prices
     * or the fallbacks.
     */
    private String monthPrice, yearPrice, lifetimePrice;

    /**
     * Bottom sheet for buying the selected plan. It is reached from the purchase button only when
     * logged in on a channel other than "xiaomi". The amount shown and sent is whatever
     * productPrice holds when the sheet opens.
     */
    private void showPaymentDialog() {
        useWxPay = true;
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View dialogView = View.inflate(this, R.layout.dialog_purchase, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        // Bottom gravity plus full width and wrap-content height docks the dialog to the screen's
        // lower edge as a sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        TextView priceText = dialogView.findViewById(R.id.price_text);
        priceText.setText("支付金额：￥" + productPrice);

        ImageView wechatIcon = dialogView.findViewById(R.id.wx_pay);
        ImageView alipayIcon = dialogView.findViewById(R.id.ali_pay);
        // Each method row changes the icons and flag only when switching away from the other
        // method, so repeated taps on the selected row do nothing.
        dialogView.findViewById(R.id.wx_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!useWxPay) {
                    wechatIcon.setImageResource(R.drawable.pay_select);
                    alipayIcon.setImageResource(R.drawable.pay_diselect);
                    useWxPay = true;
                }
            }
        });

        dialogView.findViewById(R.id.ali_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useWxPay) {
                    wechatIcon.setImageResource(R.drawable.pay_diselect);
                    alipayIcon.setImageResource(R.drawable.pay_select);
                    useWxPay = false;
                }
            }
        });
        dialogView.findViewById(R.id.buy_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the order call, so the sheet closes whatever the order outcome.
                dialog.dismiss();
                // Sends the selected plan's name, price and month count. Success and failure
                // callbacks are empty here. On loginFial the user goes to the channel's login
                // screen.
                if (useWxPay)
                    UserUtil.wxOrder(productName, productPrice, productMonths, VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            // Same channel rule used across this class: "xiaomi" goes to
                            // XiaomiLoginActivity, every other channel to Login1Activity.
                            if (AppConfig.CHANNEL.equals("xiaomi")) {
                                startActivity(new Intent(VipActivity.this, XiaomiLoginActivity.class));
                            } else {
                                startActivity(new Intent(VipActivity.this, Login1Activity.class));
                            }
                        }
                    });
                else
                    UserUtil.alipayOrder(productName, productPrice, productMonths, VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            if (AppConfig.CHANNEL.equals("xiaomi")) {
                                startActivity(new Intent(VipActivity.this, XiaomiLoginActivity.class));
                            } else {
                                startActivity(new Intent(VipActivity.this, Login1Activity.class));
                            }
                        }
                    });
            }
        });

    }


    /**
     * On the "xiaomi" channel the login check comes before any dialog and purchase goes through
     * MiCommplatform. On other channels the dialog opens first and login is checked only when the
     * buy button is pressed.
     */
    private void showTrialPaymentDialog() {
        if (AppConfig.CHANNEL.equals("xiaomi")) {
            if (!SharedPrefs.getCooike()) {
                startActivity(new Intent(this, XiaomiLoginActivity.class));
            } else {
                launchXiaomiTrialPurchase();
            }
        } else {
            // Stored in payDialog so the inner buy listener, which runs later, can dismiss this
            // instance.
            payDialog = new Dialog(this, R.style.DialogTheme);
            View dialogView = View.inflate(this, R.layout.dialog_purchase, null);
            payDialog.setContentView(dialogView);

            Window window = payDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            payDialog.show();

            TextView priceText = dialogView.findViewById(R.id.price_text);
            // Shows trialPrice rather than productPrice, so the selected card does not change the
            // trial amount.
            priceText.setText("支付金额：￥" + trialPrice);

            ImageView wechatIcon = dialogView.findViewById(R.id.wx_pay);
            ImageView alipayIcon = dialogView.findViewById(R.id.ali_pay);
            dialogView.findViewById(R.id.wx_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!useWxPay) {
                        wechatIcon.setImageResource(R.drawable.pay_select);
                        alipayIcon.setImageResource(R.drawable.pay_diselect);
                        useWxPay = true;
                    }
                }
            });

            dialogView.findViewById(R.id.ali_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (useWxPay) {
                        wechatIcon.setImageResource(R.drawable.pay_diselect);
                        alipayIcon.setImageResource(R.drawable.pay_select);
                        useWxPay = false;
                    }
                }
            });
            dialogView.findViewById(R.id.buy_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                    // Not logged in: the order is skipped and the channel's login screen opens.
                    // The dialog is already dismissed at this point.
                    if (!SharedPrefs.getCooike()) {
                        if (AppConfig.CHANNEL.equals("xiaomi")) {
                            startActivity(new Intent(v.getContext(), XiaomiLoginActivity.class));
                        } else {
                            startActivity(new Intent(v.getContext(), Login1Activity.class));
                        }
                        return;
                    }
                    // Uses the fixed name "orderNumber" and month count 101 instead of the
                    // selected plan's fields.
                    if (useWxPay)
                        UserUtil.wxOrder("orderNumber", trialPrice, 101, VipActivity.this, new UserUtil.CallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void loginFial() {
                                // In the trial flow a login failure navigates by router path, not
                                // by the channel rule used in showPaymentDialog.
                                RouterUtil.navigate("/qihe/LoginActivity");
                            }
                        });
                    else
                        UserUtil.alipayOrder("orderNumber", trialPrice, 101, VipActivity.this, new UserUtil.CallBack() {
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
            });
        }
    }

    /**
     * Starts MiCommplatform unified pay for the selected plan. A random UUID gives each attempt
     * its own order id, and the quantity is 1.
     */
    private void launchXiaomiPurchase() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setQuantity(1);
        MiCommplatform.getInstance().miUniPay(this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String result) {
                // Only result code -4006 is treated as success here. Any other code is only
                // logged, with no message to the user.
                if (code == -4006) {
                    ToastUtil.show("支付成功,欢迎尊贵的会员");
                    // Posts the same string onMessageEvent listens for, so subscribers reload
                    // membership state. The activity then closes.
                    EventBus.getDefault().post("登录成功");
                    finish();
                } else {
                    Log.i("code+++", "" + code);
                }
            }
        });
    }

    /**
     * Same flow as launchXiaomiPurchase but with a fixed product code. On success it does not call
     * finish, so the page stays open and the posted event refreshes it.
     */
    private void launchXiaomiTrialPurchase() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode("voiceday8085");
        miBuyInfo.setQuantity(1);
        MiCommplatform.getInstance().miUniPay(this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String result) {
                if (code == -4006) {
                    ToastUtil.show("支付成功");
                    EventBus.getDefault().post("登录成功");
                } else {
                    Log.i("code+++", "" + code);
                }
            }
        });
    }


    /**
     * This flag and the next two all return false, so this page answers no to BaseActivity's
     * banner, native and stimulate ad checks.
     */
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
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * Order matters here. The EventBus subscription comes first, then views and prices are filled
     * in, and refreshVipState runs last because it needs expireView, nicknameView and vipBadgeView
     * already assigned.
     */
    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; registering twice for the same subscriber would
        // make EventBus throw.
        EventBus.getDefault().register(this);
        TimerDialog timerDialog = new TimerDialog(this);

        SpannableString spanPrice1 = new SpannableString("￥333.99");
        SpannableString spanPrice2 = new SpannableString("￥145.99");
        SpannableString spanPrice3 = new SpannableString("￥22.99");
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // Span ends are character offsets. "￥333.99" is 7 characters, so 0 to 7 covers the whole
        // string. One StrikethroughSpan instance is attached to all three strings.
        spanPrice1.setSpan(strikethroughSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPrice2.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPrice3.setSpan(strikethroughSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.subtextText3.setText(spanPrice1);
        mBinding.qualificationText1.setText(spanPrice2);
        mBinding.originalPriceText.setText(spanPrice3);
        if (!SharedPrefs.getYearPrice().equals("")) {
            productPrice = SharedPrefs.getFourPrice();
        }

        // expireView is another name for dateText; refreshVipState writes expiry text and
        // visibility through it.
        expireView = mBinding.dateText;
        vipBadgeView = findViewById(R.id.vip_image);
        nicknameView = findViewById(R.id.name_text);
        View userLayout = findViewById(2131296874);
        // When not logged in, a tap opens the channel's login screen. When logged in, the listener
        // returns without doing anything.
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedPrefs.getCooike()) {
                    if (AppConfig.CHANNEL.equals("xiaomi")) {
                        startActivity(new Intent(VipActivity.this, XiaomiLoginActivity.class));
                    } else {
                        startActivity(new Intent(VipActivity.this, Login1Activity.class));
                    }
                    return;
                }
            }
        });


        // All three card prices come from storage only when a month price is stored. Otherwise the
        // fallbacks 99.99, 50.99 and 8.00 are used, the same values the card listeners fall back
        // to.
        if (!SharedPrefs.getMonthPrice().equals("")) {
            mBinding.titleText3.setText(SharedPrefs.getFourPrice());
            mBinding.addressText1.setText(SharedPrefs.getYearPrice());
            mBinding.priceText.setText(SharedPrefs.getMonthPrice());
        } else {
            mBinding.titleText3.setText("99.99");
            mBinding.addressText1.setText("50.99");
            mBinding.priceText.setText("8.00");
        }
        // Reading the values back from the views gives both branches above one source for the
        // price fields.
        lifetimePrice = mBinding.titleText3.getText().toString();
        yearPrice = mBinding.addressText1.getText().toString();
        monthPrice = mBinding.priceText.getText().toString();
        // An empty stored value means no trial price is configured. Example: with nothing stored,
        // the label below reads "24小时体验卡3.99元".
        if (SharedPrefs.getOncePrice().equals("")) {
            trialPrice = "3.99";
        } else {
            trialPrice = SharedPrefs.getOncePrice();
        }
        mBinding.titleText1.setText("24小时体验卡" + trialPrice + "元");

        // The trial entry point; purchases of the three plans go through periodText instead.
        mBinding.subtextText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrialPaymentDialog();
            }
        });

        // Appends the currency word, e.g. the fallback lifetime price becomes "99.99元".
        mBinding.titleText.setText(lifetimePrice + "元");
        mBinding.subtextText.setText(yearPrice + "元");
        mBinding.titleNonText.setText(monthPrice + "元");

        // Fills in the nickname, expiry and countdown, and hides member-only layouts when logged
        // out.
        refreshVipState();

    }


    /**
     * Wires the agreement link, the close icon, the three plan cards and the purchase button. Card
     * taps only change fields and styling; payment starts from periodText.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mBinding.noticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web view with the title and url extras for the membership
                // agreement page.
                Intent intent = new Intent(VipActivity.this, WebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", "http://www.vendor-site.example/huiyuanxieyi.html");
                startActivity(intent);
            }
        });
        // The icon is hidden by default in the layout or base class as far as this code shows, so
        // it is made visible here and closes the page.
        mBinding.icon.setVisibility(View.VISIBLE);
        mBinding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each card listener sets all four plan fields before restyling, so the purchase flows
        // always read a consistent set. The tapped card is passed false and the other two true.
        // That gives the tapped card btn_top_background with black text, and the others
        // btn_toppress_background with white text.
        mBinding.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = 0;
                productName = "永久";
                // Stored price when present, otherwise the same fallback shown on the card in
                // initData.
                if (!SharedPrefs.getFourPrice().equals("")) {
                    productPrice = SharedPrefs.getFourPrice();
                } else {
                    productPrice = "99.99";
                }

                // Months and product code per plan: lifetime 100 with voice9998085, one year 12
                // with voice3608085, one month 1 with voice308085.
                productMonths = 100;
                productCode = "voice9998085";
                updatePlanSelection(false, mBinding.topLayout, mBinding.titleText2, mBinding.subtextText2, mBinding.titleText3, mBinding.subtextText3, mBinding.companyText);
                updatePlanSelection(true, mBinding.topStandardLayout, mBinding.recordText, mBinding.companyText1, mBinding.addressText1, mBinding.qualificationText1, mBinding.personNumberText);
                updatePlanSelection(true, mBinding.topHeadLayout, mBinding.informationText, mBinding.informationText1, mBinding.priceText, mBinding.originalPriceText, mBinding.discountText);
            }
        });
        mBinding.topStandardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = 1;
                productName = "一年";
                if (!SharedPrefs.getYearPrice().equals("")) {
                    productPrice = SharedPrefs.getYearPrice();
                } else {
                    productPrice = "50.99";
                }

                productMonths = 12;
                productCode = "voice3608085";
                updatePlanSelection(true, mBinding.topLayout, mBinding.titleText2, mBinding.subtextText2, mBinding.titleText3, mBinding.subtextText3, mBinding.companyText);
                updatePlanSelection(false, mBinding.topStandardLayout, mBinding.recordText, mBinding.companyText1, mBinding.addressText1, mBinding.qualificationText1, mBinding.personNumberText);
                updatePlanSelection(true, mBinding.topHeadLayout, mBinding.informationText, mBinding.informationText1, mBinding.priceText, mBinding.originalPriceText, mBinding.discountText);
            }
        });
        mBinding.topHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = 2;
                productName = "一个月";
                if (!SharedPrefs.getMonthPrice().equals("")) {
                    productPrice = SharedPrefs.getMonthPrice();
                } else {
                    productPrice = "8.00";
                }

                productMonths = 1;
                productCode = "voice308085";
                updatePlanSelection(true, mBinding.topLayout, mBinding.titleText2, mBinding.subtextText2, mBinding.titleText3, mBinding.subtextText3, mBinding.companyText);
                updatePlanSelection(true, mBinding.topStandardLayout, mBinding.recordText, mBinding.companyText1, mBinding.addressText1, mBinding.qualificationText1, mBinding.personNumberText);
                updatePlanSelection(false, mBinding.topHeadLayout, mBinding.informationText, mBinding.informationText1, mBinding.priceText, mBinding.originalPriceText, mBinding.discountText);
            }
        });
        // The single buy button for the three plans. A logged-in user goes to MiCommplatform pay
        // or the payment sheet depending on channel; anyone else goes to the channel's login
        // screen.
        mBinding.periodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCooike is the logged-in test used throughout this class.
                if (SharedPrefs.getCooike()) {
                    loginRequired = false;
                    if (AppConfig.CHANNEL.equals("xiaomi")) {
                        launchXiaomiPurchase();
                    } else {
                        showPaymentDialog();
                    }
                } else {
                    if (AppConfig.CHANNEL.equals("xiaomi")) {
                        startActivity(new Intent(VipActivity.this, XiaomiLoginActivity.class));
                    } else {
                        startActivity(new Intent(VipActivity.this, Login1Activity.class));
                    }
                }
            }
        });

    }

    /**
     * Each call starts a new thread. Every second it subtracts 1000 from remainingMillis and sends
     * what 0 while time remains, or what 1 once it reaches zero or below. Example: starting at
     * 2500, the first tick leaves 1500 (what 0), the second 500 (what 0), the third -500 (what 1).
     */
    private void startCountdown() {
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (countingDown) {
                    try {
                        // An interrupt, as sent by onDestroy, wakes the sleep and breaks out of
                        // the loop, so the thread ends promptly.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    remainingMillis -= 1000;
                    if (remainingMillis > 0) {
                        // A fresh Message for each tick, because a Message object cannot be sent
                        // again while it is queued.
                        Message message = new Message();
                        message.what = 0;
                        countdownHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        countdownHandler.sendMessage(message);
                    }
                }
            }
        });
        countdownThread.start();
    }

    /**
     * Clears countingDown first, so any running countdown thread exits at its next check before a
     * new one may start. A logged-in user's info comes back through a callback, and then either
     * the countdown or the expiry text is set. The VIP badge is set at once, without waiting for
     * that callback.
     */
    private void refreshVipState() {
        countingDown = false;
        if (SharedPrefs.getCooike()) {
            // getLoginType true selects the WxUserModel info call; otherwise the UserModel call
            // below is used.
            if (SharedPrefs.getLoginType()) {
                UserUtil.getWxUserInfoCallBack(new UserUtil.WxUserinfoCallBack() {
                    @Override
                    public void getWxUserInfo(WxUserModel.DataBean dataBean) {
                        nicknameView.setText(dataBean.getNickname());
                        // Expiry and level details appear only when getVip is true; otherwise the
                        // expiry text is hidden.
                        if (SharedPrefs.getVip()) {
                            // Level 5 is read as a timed membership. getExpireDate holds epoch
                            // milliseconds, and remainingMillis is that value minus now. Example:
                            // an expiry 90000 ms after now starts the countdown at 90000.
                            if (dataBean.getUserLevel() == 5) {
                                String expirationTimestamp = dataBean.getExpireDate();
                                if (expirationTimestamp != null && !expirationTimestamp.equals("")) {
                                    String expirationDate = AppUtil.formatExpireDate(expirationTimestamp);
                                    expireView.setText(expirationDate + "到期");
                                }
                                long currentTimestamp = System.currentTimeMillis();
                                remainingMillis = Long.valueOf(expirationTimestamp) - currentTimestamp;
                                mBinding.screenText.setText("剩余时间：" + AppUtil.formatCountdown(remainingMillis));
                                mBinding.timeField.setText(AppUtil.formatCountdown(remainingMillis));
                                countingDown = true;
                                startCountdown();
                            } else if (dataBean.getUserLevel() == 4) {
                                expireView.setText("永久会员");
                            } else {
                                String expirationTimestamp = dataBean.getExpireDate();
                                if (expirationTimestamp != null && !expirationTimestamp.equals("")) {
                                    String expirationDate = AppUtil.formatExpireDate(expirationTimestamp);
                                    expireView.setText(expirationDate + "到期");
                                }
                            }
                            expireView.setVisibility(View.VISIBLE);
                            // Level 5 shows videoDetailLayout; every other level shows
                            // videoStandardLayout.
                            if (dataBean.getUserLevel() == 5) {
                                mBinding.videoStandardLayout.setVisibility(View.GONE);
                                mBinding.videoDetailLayout.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.videoStandardLayout.setVisibility(View.VISIBLE);
                                mBinding.videoDetailLayout.setVisibility(View.GONE);
                            }
                        } else {
                            expireView.setVisibility(View.GONE);
                        }

                    }
                });
            } else {
                // Mirrors the WX branch above. The only difference is the display name: the mobile
                // number when present, otherwise uname.
                UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                    @Override
                    public void getUserInfo(UserModel.DataBean dataBean) {
                        if (dataBean.getMobile() == null) {
                            nicknameView.setText(dataBean.getUname());
                        } else {
                            nicknameView.setText(dataBean.getMobile());
                        }

                        if (SharedPrefs.getVip()) {
                            if (dataBean.getUserLevel() == 5) {
                                String expirationTimestamp = dataBean.getExpireDate();
                                if (expirationTimestamp != null && !expirationTimestamp.equals("")) {
                                    String expirationDate = AppUtil.formatExpireDate(expirationTimestamp);
                                    expireView.setText(expirationDate + "到期");
                                }
                                long currentTimestamp = System.currentTimeMillis();
                                remainingMillis = Long.valueOf(expirationTimestamp) - currentTimestamp;
                                mBinding.screenText.setText("剩余时间：" + AppUtil.formatCountdown(remainingMillis));
                                mBinding.timeField.setText(AppUtil.formatCountdown(remainingMillis));
                                countingDown = true;
                                startCountdown();
                            } else if (dataBean.getUserLevel() == 4) {
                                expireView.setText("永久会员");
                            } else {
                                String expirationTimestamp = dataBean.getExpireDate();
                                if (expirationTimestamp != null && !expirationTimestamp.equals("")) {
                                    String expirationDate = AppUtil.formatExpireDate(expirationTimestamp);
                                    expireView.setText(expirationDate + "到期");
                                }
                            }
                            expireView.setVisibility(View.VISIBLE);
                            if (dataBean.getUserLevel() == 5) {
                                mBinding.videoStandardLayout.setVisibility(View.GONE);
                                mBinding.videoDetailLayout.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.videoStandardLayout.setVisibility(View.VISIBLE);
                                mBinding.videoDetailLayout.setVisibility(View.GONE);
                            }
                        } else {
                            expireView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Runs as soon as the user is logged in, before either info callback has answered.
            vipBadgeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_vip_icon));
        } else {
            // Logged out: the expiry text and both cancel layouts are hidden.
            expireView.setVisibility(View.GONE);
            mBinding.cancelLayout.setVisibility(View.GONE);
            mBinding.cancelStandardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles one plan card and its five labels. true applies btn_toppress_background with white
     * text; false applies btn_top_background with black text.
     */
    private void updatePlanSelection(boolean selected, RelativeLayout layout, TextView label, TextView summary, TextView pricing, TextView price, TextView duration) {
        if (selected) {
            layout.setBackground(getResources().getDrawable(R.drawable.btn_toppress_background));
            label.setTextColor(getResources().getColor(R.color.white));
            summary.setTextColor(getResources().getColor(R.color.white));
            pricing.setTextColor(getResources().getColor(R.color.white));
            price.setTextColor(getResources().getColor(R.color.white));
            duration.setTextColor(getResources().getColor(R.color.white));
        } else {
            layout.setBackground(getResources().getDrawable(R.drawable.btn_top_background));
            label.setTextColor(getResources().getColor(R.color.black));
            summary.setTextColor(getResources().getColor(R.color.black));
            pricing.setTextColor(getResources().getColor(R.color.black));
            price.setTextColor(getResources().getColor(R.color.black));
            duration.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * Unregisters from EventBus to balance initData. It then clears the loop flag and interrupts
     * the sleeping thread so the countdown stops sending to the handler after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        countingDown = false;
        if (countdownThread != null) {
            countdownHandler.removeCallbacks(countdownThread);
            countdownThread.interrupt();
            countdownThread = null;
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so refreshVipState may update views
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String text) {
        // Every other string posted on the bus is ignored here.
        if (text.equals("登录成功")) refreshVipState();
    }

    /**
     * Called by the base activity when it reports an Alipay success. The flag is passed on to
     * super without being checked here, and the posted event makes onMessageEvent reload
     * membership state.
     */
    @Override
    public void setAlipaySuccess(boolean triggered) {
        super.setAlipaySuccess(triggered);
        ToastUtil.show("支付成功,欢迎尊贵的会员");
        EventBus.getDefault().post("登录成功");
    }
}
