/*
 * Builds the "我的" account screen: it inflates the layout, wires each row to an activity, dialog,
 * share chooser or file picker, and shows the signed-in user's profile and membership. The login
 * flag and login type in SharedPrefs decide whether refreshUserState shows a logged-out view or
 * fetches a profile through UserUtil, either as a WxUserModel or as a UserModel. For a level 5
 * member with an expiry time, a background thread ticks once a second and posts to
 * countdownHandler, which redraws the remaining time and refreshes the profile once it runs out.
 * An EventBus "登录成功" string also triggers a refresh. Logout and deregistration reset the views to
 * the logged-out state, and onDestroy unregisters from EventBus and stops the countdown.
 */
package com.sytenia.videoparsemusic.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenia.videoparsemusic.MainActivity;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.util.DateUtil;
import com.sytenia.videoparsemusic.ui.activity.AboutusActivity;
import com.sytenia.videoparsemusic.ui.activity.Login1Activity;
import com.sytenia.videoparsemusic.ui.activity.MyWorksActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.LoadingDialog;
import config.AppConfig;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.login.WxUserModel;
import com.zalrotia.adcommon.ui.activity.FeedBackActivity;
import com.zalrotia.adcommon.util.CustomerServiceHelper;
import app.common.SharedPrefs;
import app.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyFragment extends Fragment {

    /**
     * Inflated layout from onCreateView. Every view lookup in initViews goes through it, so it
     * must be set before initViews runs.
     */
    private View rootView;
    private LoadingDialog loadingDialog;
    /**
     * Cast of the host activity. A host of any other class makes this cast throw
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Created lazily on the first tap of either the service row or the dialog's QQ option, then
     * shared by both.
     */
    private CustomerServiceHelper customerService;
    private ImageView userAvatar;
    private TextView logoutButton;
    private RelativeLayout cancellationLayout;
    private TextView phoneText;
    private TextView vipHintText;
    private TextView vipTitleText;
    private LinearLayout vipLayout;
    private TextView userVipText;
    private ImageView vipIcon;

    private boolean unusedFlag = false;
    private boolean loginRequested = true;
    /**
     * Milliseconds left until membership expiry. refreshUserState sets it from the profile, the
     * countdown thread lowers it by 1000 per tick, and the handler reads it to draw the remaining
     * time.
     */
    private long remainingMillis;
    /**
     * Keeps the countdown loop running. refreshUserState, the handler, logout, deregistration and
     * onDestroy clear it, and only a level 5 profile with an expiry date sets it.
     */
    private volatile boolean countingDown;
    /**
     * Holds at most one countdown thread. A new one is started only while this is null or the old
     * one has ended, and only onDestroy clears it back to null.
     */
    private Thread countdownThread;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Messages
     * from the countdown thread are therefore handled there, where the views may be touched. what
     * 0 means time remains and what 1 means the expiry has been reached.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Example: a tick that leaves remainingMillis at 61000 redraws the hint with
                // DateUtil.formatRemaining(61000) between "还剩" and "到期".
                vipHintText.setText("还剩" + DateUtil.formatRemaining(Long.valueOf(remainingMillis)) + "到期");
            } else if (msg.what == 1) {
                // Stops the loop before refreshUserState fetches the profile again. The new
                // profile decides whether a fresh countdown starts.
                countingDown = false;
                refreshUserState();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my ,container ,false);
        loadingDialog = new LoadingDialog(rootView.getContext());

        // The header row starts a login screen only when SharedPrefs.getCooike() reports no
        // session. When a session exists, the tap does nothing.
        rootView.findViewById(R.id.my_login).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                if (!SharedPrefs.getCooike()) {

                    loginRequested = true;

                    // AppConfig.CHANNEL picks the login activity: a matching channel string opens
                    // XiaomiLoginActivity, and any other value opens Login1Activity.
                    if (AppConfig.CHANNEL.equals("xiaomi")) {
                        startActivity(new Intent(v.getContext(), XiaomiLoginActivity.class));
                    } else {
                        startActivity(new Intent(v.getContext(), Login1Activity.class));
                    }
                }
            }
        });

        // 注册EventBus观察者
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run again for the same instance, and EventBus throws when a
            // subscriber registers twice, so the isRegistered check guards the call. onDestroy
            // performs the matching unregister.
            EventBus.getDefault().register(this);
        }

        // Needs rootView to be inflated first, because it finds every row and label through it.
        initViews();

        return rootView;
    }

    private void initViews() {

        mainActivity = (MainActivity) getActivity();

        rootView.findViewById(R.id.open_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceDialog();
            }
        });

        rootView.findViewById(R.id.my_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), MyWorksActivity.class));
            }
        });

        rootView.findViewById(R.id.my_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the app's own package name to DateUtil.openAppMarket.
                DateUtil.openAppMarket(v.getContext() ,v.getContext().getPackageName());
            }
        });

        rootView.findViewById(R.id.my_opinion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FeedBackActivity.class));
            }
        });

        rootView.findViewById(R.id.my_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation means the helper is built with the first clicked view's context
                // and reused after that.
                if (customerService == null) {
                    customerService = new CustomerServiceHelper(v.getContext());
                }

                customerService.open();
            }
        });

        rootView.findViewById(R.id.my_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享APP
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, "APP下载链接：https://download.example/app");
                textIntent.setType("text/plain");
                // createChooser shows the app picker on every share, even if the user has set a
                // default handler for text/plain.
                startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });

        rootView.findViewById(R.id.my_aboutus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), AboutusActivity.class));
            }
        });

        rootView.findViewById(R.id.my_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开VIP会员界面
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });

        rootView.findViewById(R.id.my_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开文件夹
                openFilePicker();
            }
        });

        // These lookups must come before any listener or refreshUserState call that writes to the
        // views.
        userAvatar = rootView.findViewById(R.id.user_iv);
        logoutButton = rootView.findViewById(R.id.Log_out);
        cancellationLayout = rootView.findViewById(R.id.cancellation);
        vipLayout = rootView.findViewById(R.id.vip_ll);
        userVipText = rootView.findViewById(R.id.user_vip);
        vipTitleText = rootView.findViewById(R.id.vip_tv);
        vipIcon = rootView.findViewById(R.id.vip_ic);
        vipHintText = rootView.findViewById(R.id.vip_text);

        // Logout asks for confirmation first. Only the positive button clears the session and
        // redraws the logged-out state; "关闭" just closes the dialog.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage("你确定要退出吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 退出登录
                        UserUtil.exitLogin();
                        // Clearing the flag ends a running countdown loop after its current sleep,
                        // so it stops posting time updates.
                        countingDown = false;
                        logoutButton.setVisibility(View.GONE);
                        cancellationLayout.setVisibility(View.GONE);
                        phoneText.setText("登录注册");
                        vipLayout.setVisibility(View.GONE);
                        vipTitleText.setText("开通会员");
                        vipIcon.setImageResource(R.drawable.vip_text_icon);
                        vipHintText.setText("点击会员标志，享更多特权");
                        userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_icon1));
                        SharedPrefs.setTX(true);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 关闭弹出框
                    }
                });
                builder.show();
            }
        });

        cancellationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage("你确定要注销吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // The branch follows the login type, the same flag that makes refreshUserState
                    // fetch a WxUserModel profile. For that type it only exits locally; otherwise
                    // it asks UserUtil.UserClean to remove the account.
                    public void onClick(DialogInterface dialog, int id) {
                        // 注销
                        if (SharedPrefs.getLoginType()) {
                            // 退出登录
                            UserUtil.exitLogin();
                            countingDown = false;
                            logoutButton.setVisibility(View.GONE);
                            cancellationLayout.setVisibility(View.GONE);
                            phoneText.setText("登录注册");
                            vipLayout.setVisibility(View.GONE);
                            vipTitleText.setText("开通会员");
                            vipIcon.setImageResource(R.drawable.vip_text_icon);
                            vipHintText.setText("点击会员标志，享更多特权");
                            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_icon1));
                            ToastUtil.show("注销成功");
                        } else {
                            // Views are reset only in onSuccess. onFail and loginFial leave the
                            // screen as it is.
                            UserUtil.UserClean(new UserUtil.CallBack() {
                                @Override
                                public void onSuccess() {
                                    countingDown = false;
                                    logoutButton.setVisibility(View.GONE);
                                    cancellationLayout.setVisibility(View.GONE);
                                    phoneText.setText("登录注册");
                                    vipLayout.setVisibility(View.GONE);
                                    vipTitleText.setText("开通会员");
                                    vipIcon.setImageResource(R.drawable.vip_text_icon);
                                    vipHintText.setText("点击会员标志，享更多特权");
                                    userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_icon1));
                                }

                                @Override
                                public void onFail() { }

                                @Override
                                public void loginFial() { }
                            });
                        }
                        // Runs on both branches right after the request is made, without waiting
                        // for the UserClean callback.
                        SharedPrefs.setTX(true);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // 关闭弹出框

                    }
                });
                builder.show();
            }
        });

        // Must be assigned before the refreshUserState call below, because the logged-out branch
        // writes to phoneText directly.
        phoneText = rootView.findViewById(R.id.phone);

        // 刷新用户个人信息
        refreshUserState();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {

        // Each tick sleeps first and only then lowers the time, so the first update shows one
        // second less than the value set in refreshUserState.
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The flag is checked once per tick. Clearing it elsewhere stops the loop after
                // the current sleep, or immediately if an interrupt breaks the sleep.
                while (countingDown) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // onDestroy interrupts the thread, which lands here and leaves the loop at
                        // once instead of finishing the second.
                        break;
                    }
                    Log.i("123456", "线程开启");
                    remainingMillis -= 1000;

                    // Example: 2500 ms left gives 1500 (what 0), then 500 (what 0), then -500,
                    // which sends what 1 so the handler ends the countdown and refreshes.
                    if (remainingMillis > 0) {
                        Message msg = new Message();
                        msg.what = 0;
                        countdownHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        countdownHandler.sendMessage(msg);
                    }
                }
            }
        });

        countdownThread.start();
    }

    /**
     * 展示客服对话框
     */
    private void showServiceDialog() {

        // The style and the window settings below make a full-width sheet pinned to the bottom of
        // the screen.
        Dialog dialog = new Dialog(getContext() ,R.style.ActionChosePriceSheetDialogStyle);
        View dialogView = View.inflate(getContext(), R.layout.service_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialogView.findViewById(R.id.service_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the sheet before acting, so it is gone when the dialer or
                // the customer service screen opens.
                dialog.dismiss();
                callPhone("13000000000");
            }
        });

        dialogView.findViewById(R.id.service_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the same lazily created helper as the service row, so both entry points
                // share one instance.
                if (customerService == null) {
                    customerService = new CustomerServiceHelper(v.getContext());
                }

                customerService.open();
            }
        });

    }

    /**
     * 调用打电话功能
     * @param phoneNumber 电话号码
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user,
        // so no call permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler can update views. Any string
     * other than "登录成功" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {

        if (message.equals("登录成功")) {
            // 刷新用户账号状态
            refreshUserState();
        }
    }

    /**
     * 打开文件选择器
     */
    private void openFilePicker() {

        // Content URI of a folder under the external storage documents provider, passed to the
        // picker as its starting location.
        String localPath = "content://com.android.externalstorage.documents/document/primary:VoiceExtract%2fAudio";
        Uri uri = Uri.parse(localPath);

        Intent intent=new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // EXTRA_INITIAL_URI is only a hint: the picker honours it on API 26 and later, and older
        // systems ignore it.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        // Started from the activity with request code 3, so the chosen document arrives in the
        // host activity's onActivityResult, not in this fragment's.
        getActivity().startActivityForResult(intent, 3);
    }

    /**
     * 刷新用户登录状态
     */
    private void refreshUserState() {

        // Clearing the flag first stops any running countdown unless the new profile below is
        // level 5 with an expiry and sets it again.
        countingDown = false;

        if (SharedPrefs.getCooike()) {

            // The profile arrives later through a callback, so the views keep their previous
            // content until then.
            if (SharedPrefs.getLoginType()) {
                UserUtil.getWxUserInfoCallBack(new UserUtil.WxUserinfoCallBack() {
                    @Override
                    public void getWxUserInfo(WxUserModel.DataBean wxUserInfo) {

                        // Any signed-in profile switches to the coloured avatar; the logged-out
                        // branch uses user_icon1 instead.
                        userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_l_icon_color));
                        phoneText.setText(wxUserInfo.getNickname());

                        if (SharedPrefs.getVip()) { // VIP会员身份

                            if (wxUserInfo.getUserLevel() == 5) {
                                String expireDateString = wxUserInfo.getExpireDate();

                                // A null or empty expiry leaves the level 5 labels untouched and
                                // starts no countdown.
                                if (expireDateString != null && !expireDateString.equals("")) {

                                    String expireDate = DateUtil.formatExpireDate(expireDateString);

                                    userVipText.setText(expireDate + "到期");
                                    vipIcon.setImageResource(R.drawable.text_24_icon);
                                    // The expiry string must be a decimal millisecond timestamp,
                                    // or Long.valueOf throws NumberFormatException. Example: an
                                    // expiry 90000 ms after now gives remainingMillis 90000.
                                    remainingMillis = Long.valueOf(expireDateString) - System.currentTimeMillis();
                                    // The first hint is drawn with formatRemainingToMinutes,
                                    // followed by "分到期". From the next tick on, the handler uses
                                    // formatRemaining instead.
                                    vipHintText.setText("还剩" + DateUtil.formatRemainingToMinutes(Long.valueOf(remainingMillis)) + "分到期");

                                    countingDown = true;
                                    // A thread that is still running is not started again. It picks
                                    // up the new remainingMillis and flag on its next tick.
                                    if (countdownThread == null || !countdownThread.isAlive()) {
                                        startCountdown();
                                    }

                                }
                            } else if (wxUserInfo.getUserLevel() == 4) { // 永久会员
                                // Level 4 is labelled a permanent member, so there is no expiry
                                // date or countdown.
                                vipIcon.setImageResource(R.drawable.vip_text_icon);
                                vipHintText.setText("点击会员标志，享更多特权");
                                userVipText.setText("永久会员");
                            } else {
                                // Every other level with the VIP flag shows its expiry date. In
                                // this branch the expiry string is formatted without an empty
                                // check.
                                vipIcon.setImageResource(R.drawable.vip_text_icon);
                                vipHintText.setText("点击会员标志，享更多特权");
                                String expireDate = DateUtil.formatExpireDate(wxUserInfo.getExpireDate());
                                userVipText.setText(expireDate + "到期");
                            }

                            // Membership details are shown for every VIP level, even when a level
                            // 5 profile has no expiry.
                            vipLayout.setVisibility(View.VISIBLE);
                            vipTitleText.setText("已开通");
                        } else { // 不是VIP会员身份
                            // Without the SharedPrefs VIP flag, the member panel is hidden
                            // whatever level the profile reports.
                            vipIcon.setImageResource(R.drawable.vip_text_icon);
                            vipHintText.setText("点击会员标志，享更多特权");
                            vipLayout.setVisibility(View.GONE);
                            vipTitleText.setText("开通会员");
                        }

                        // This profile type always offers both deregistration and logout.
                        cancellationLayout.setVisibility(View.VISIBLE);
                        logoutButton.setVisibility(View.VISIBLE);
                    }
                });

            } else {

                UserUtil.getUserInfoCallBack(new UserUtil.UserinfoCallBack() {
                    @Override
                    public void getUserInfo(UserModel.DataBean userInfo) {

                        userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_l_icon_color));

                        // Shows the user name when no mobile number is on the profile; otherwise
                        // the mobile number.
                        if (userInfo.getMobile() == null) {
                            phoneText.setText(userInfo.getUname());;
                        } else {
                            phoneText.setText(userInfo.getMobile());
                        }

                        if (SharedPrefs.getVip()) { // VIP会员身份

                            if (userInfo.getUserLevel() == 5) {
                                String expireDateString = userInfo.getExpireDate();

                                if (expireDateString != null && !expireDateString.equals("")) {
                                    String expireDate = DateUtil.formatExpireDate(expireDateString);
                                    userVipText.setText(expireDate + "到期");
                                    vipIcon.setImageResource(R.drawable.text_24_icon);
                                    remainingMillis = Long.valueOf(expireDateString) - System.currentTimeMillis();
                                    vipHintText.setText("还剩" + DateUtil.formatRemainingToMinutes(Long.valueOf(remainingMillis)) + "分到期");

                                    countingDown = true;
                                    if (countdownThread == null || !countdownThread.isAlive()) {
                                        startCountdown();
                                    }

                                }
                            } else if (userInfo.getUserLevel() == 4) { // 永久会员
                                userVipText.setText("永久会员");
                                vipIcon.setImageResource(R.drawable.vip_text_icon);
                                vipHintText.setText("点击会员标志，享更多特权");
                            } else {
                                vipIcon.setImageResource(R.drawable.vip_text_icon);
                                vipHintText.setText("点击会员标志，享更多特权");
                                String expireDate = userInfo.getExpireDate();

                                // Unlike the other profile type, this path writes the expiry label
                                // only when a non-empty expiry is present.
                                if (expireDate != null && !expireDate.equals("")) {
                                    expireDate = DateUtil.formatExpireDate(expireDate);
                                    userVipText.setText(expireDate + "到期");
                                }
                            }

                            vipLayout.setVisibility(View.VISIBLE);
                            vipTitleText.setText("已开通");
                        } else { // 不是VIP会员身份
                            vipIcon.setImageResource(R.drawable.vip_text_icon);
                            vipHintText.setText("点击会员标志，享更多特权");
                            vipLayout.setVisibility(View.GONE);
                            vipTitleText.setText("开通会员");
                        }

                        // A matching channel string hides the deregistration row for this profile
                        // type. Logout stays visible either way.
                        if (AppConfig.CHANNEL.equals("xiaomi")) { // 小米渠道
                            cancellationLayout.setVisibility(View.GONE);
                        } else { // 不是小米渠道
                            cancellationLayout.setVisibility(View.VISIBLE);
                        }

                        logoutButton.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else {
            // Logged-out state: the same reset that logout and deregistration apply, restoring the
            // default avatar and the "登录注册" prompt.
            logoutButton.setVisibility(View.GONE);
            cancellationLayout.setVisibility(View.GONE);
            phoneText.setText("登录注册");
            vipLayout.setVisibility(View.GONE);
            vipTitleText.setText("开通会员");
            vipIcon.setImageResource(R.drawable.vip_text_icon);
            vipHintText.setText("点击会员标志，享更多特权");
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_icon1));
        }

    }

    public static MyFragment newInstance() {

        // No arguments bundle is set. All state comes from SharedPrefs and UserUtil when the view
        // is created.
        MyFragment myFragment = new MyFragment();

        return myFragment;
    }

    @Override
    public void onDestroy() {
        // 取消EventBus订阅
        EventBus.getDefault().unregister(this);

        // The loop is stopped and its sleep interrupted, so it ends and posts nothing more to the
        // handler. Messages it already queued are removed from the handler.
        countingDown = false;
        if (countdownThread != null) {
            // Drops any queued tick messages so none reach the views after the fragment is
            // destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownThread.interrupt();
            countdownThread = null;
        }

        super.onDestroy();
    }
}
