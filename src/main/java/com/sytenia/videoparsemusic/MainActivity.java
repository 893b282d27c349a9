/*
 * Hosts the main screen: a pager of three fragments kept in step with a bottom radio group, plus
 * permission prompts, background price fetching and a silent auto-login at start-up. initData
 * drives start-up: it sets up the Mi SDK, dialogs and EventBus, then wires the pager and tabs,
 * checks storage permissions, fetches prices and picks a login route from stored preferences.
 * Permission outcomes come back through onActivityResult and onRequestPermissionsResult. Those
 * callbacks create the working folders, set isPower and post string events on EventBus. The same
 * bus carries "去音频" back in, which switches to the audio tab.
 */
package com.sytenia.videoparsemusic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.app.AdApplcation;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.view.NoScrollViewPager;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.view.TimerDialog;
import com.sytenia.videoparsemusic.viewmodel.MianViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnInitProcessListener;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import com.sytenia.videoparsemusic.adapter.HomePageAdapter;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.common.SharedPrefs;
import app.common.ToastUtil;

import config.AppConfig;

import app.binding.MainPagerBinding;

import app.dialog.VipDialogBuilder;
import app.dialog.VipTimeRemindDialogBuilder;

import com.sytenia.videoparsemusic.ui.fragment.AudioFragment;
import com.sytenia.videoparsemusic.ui.fragment.HomeFragment2;
import com.sytenia.videoparsemusic.ui.fragment.MyFragment;

import util.AppInitializer;
import util.AudioFileHelper;
import util.FileUtil2;
import util.PathResolver;
import util.RouterUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页面：通过底部Tab切换三个功能页面，并展示广告
 */
@Route(path = "/qihe/MainActivity")
public class MainActivity extends BaseActivity<MainPagerBinding, MianViewModel> {

    /**
     * Pager pages in fixed order, home, audio, then "my"; initTabListener casts index 1 to
     * AudioFragment, so the order must not change.
     */
    private List<Fragment> fragments= new ArrayList<>();
    public ProgressTaskDialog workProgressDialog;
    private NoScrollViewPager viewPager;
    private RadioGroup tabGroup;
    private  Dialog alipayDialog;
    /**
     * Set to true once storage access is confirmed and the root and output folders have been
     * created.
     */
    public boolean isPower =false;
    public boolean isRecordPower =false;
    public String path1 ="";
    public String path2;
    /**
     * Created with the activity on the main thread, so runnables posted from DelayDismissThread
     * run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Chooses what a granted request 1024 does: 1 creates folders and reports storage access, 2
     * reports record access; callers set it through setPermissionType.
     */
    private int permissionType =0;
    private VipDialogBuilder vipDialog;
    private VipTimeRemindDialogBuilder vipTimeDialog;
    private HomePageAdapter pagerAdapter;  // ViewPager适配器（显示三个Fragment）

    public void verteAdSuceess() {

    }

    @Override
    public void onStimulateSuccessCall() {

    }



    @Override
    public boolean isShowNativeAd() {
        return true;
    }

    @Override
    public boolean isShowBannerAd() {
        // Banner visibility is read from preferences on each call and defaults to true when the
        // key was never saved.
        return (Boolean) SharedPrefs.getValue("musicEractBannerAd", Boolean.TRUE);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    private TimerDialog loadingDialog;

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }
    private Handler delayHandler = new Handler();  // 延迟加载广告的Handler
    private long lastBackTime; // 记录上一次返回键点击时间（处理双击退出逻辑）

    @Override
    public void initData() {
        super.initData();
        // 1. 初始化第三方功能
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");//APPID
        appInfo.setAppKey("YOUR_MI_APP_KEY");//APPKEY
        // Status -2001 is the only value logged as success; any other status logs the returned
        // message.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(int status, String msg) {
                switch(status) {
                    case -2001:
                        Log.i("AdApplcation", "初始化成功");
                        break;
                    default:
                        Log.i("AdApplcation", "初始化失败(请检查是否已配计费):" + msg);
                }
            }
        });
        // Created before the EventBus registration below, so a "去音频" event can never reach
        // onMessageEvent while loadingDialog is still null.
        loadingDialog = new TimerDialog(this);
        // 2. 注册EventBus
        EventBus.getDefault().register(this);
        workProgressDialog = ProgressTaskDialog.create(this);
        // 3. 更新应用判断
        LiveEventBus.get("updateApp", Boolean.class).post(Boolean.FALSE);
        // 4. UI初始化
        AppInitializer.init(MainActivity.this,true);
        // The interstitial ad is delayed by one second; onDestroy clears delayHandler so this
        // runnable cannot fire after the activity is gone.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVerticalCommentInterstitialAd();
            }
        },1000);
        // Both views must be assigned before initViewPager and initTabListener, which dereference
        // them straight away.
        viewPager = binding.viewPager;
        tabGroup =binding.radioLayout.radioGroup;
        initViewPager();

        initTabListener();
        checkPermiss();

        fetchPrices();

        // Auto-login runs only when the cookie preference is set; the Mi channel uses the Mi SDK,
        // other channels use WeChat re-auth or the stored user name and password.
        if(SharedPrefs.getCooike()){
            if(AppConfig.CHANNEL.equals("xiaomi")){
                MiCommplatform.getInstance().miLogin(MainActivity.this, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                        switch (code) {
                            // On success the Mi session id and uid are exchanged through UserUtil,
                            // and "登录成功" is posted so subscribers can refresh; the other callbacks
                            // ignore failure.
                            case -3007:// 登录成功
                                String uid = accountInfo.getUid();
                                String sessionId = accountInfo.getSessionId();
                                accountInfo.getUnionId();
                                UserUtil.xiaomiLogin(sessionId,uid, new UserUtil.LoginCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EventBus.getDefault().post("登录成功");
                                    }

                                    @Override
                                    public void loginFial() {

                                    }

                                    @Override
                                    public void noRegist() {

                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                },null);
                                break;
                        }
                    }
                }, 0, "mi_sdk",null);
            }else{
                // When the login type is true, a WeChat auth request is sent again only when the
                // stored login time is older than twelve hours; an empty time skips it.
                if(SharedPrefs.getLoginType()){
                    String loginTime = SharedPrefs.getLoginTime();
                    if(!loginTime.equals("")){
                        if(isExpired(loginTime)){
                            // 发送登录请求
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            AdApplcation.getWXapi().sendReq(req);
                        }
                    }
                }else{
                    // Password login is tried only when both the stored name and password are
                    // non-empty.
                    String userName = SharedPrefs.getUserName();
                    String passWord = SharedPrefs.getPassWord();
                    if(!userName.equals("")&&!passWord.equals("")){
                        UserUtil.login1(userName, passWord, new UserUtil.LoginCallBack() {
                            @Override
                            public void onSuccess() {
                                EventBus.getDefault().post("登录成功");

                            }
                            @Override
                            public void loginFial() {

                            }

                            @Override
                            public void noRegist() {

                            }

                            @Override
                            public void onFail() {

                            }
                        },null);
                    }
                }
            }
        }

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A "backHome" event moves the pager to the home page unless it is on the audio page at
        // index 1, where it is left alone.
        LiveEventBus.get("backHome", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
              if(binding.viewPager.getCurrentItem() !=1){
                  binding.viewPager.setCurrentItem(0);
              }
            }
        });
    }
    /**
     * Reads time as epoch milliseconds and reports true once more than twelve hours have passed,
     * e.g. stored 0 with now 13 hours later gives 46,800,000 > 43,200,000, so true; text that is
     * not a number is printed and treated as not expired.
     */
    private boolean isExpired(String time) {
        boolean result = false;
        try {
            long createLoginTime = Long.parseLong(time);
            long now = System.currentTimeMillis();
            long pushTime = now - createLoginTime;
            if (pushTime > 12 * 60 * 60 * 1000L) {// 12小时
                result = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    // 延迟300ms后关闭加载框并通知切换到音频页
    class DelayDismissThread extends Thread {

        @Override
        public void run() {
            try {
                // The sleep runs on this worker thread so the UI stays responsive; interruption
                // only cuts the 300 ms wait short.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Dialog work must run on the main thread, so dismissing and posting "音频" is handed to
            // uiHandler.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                        loadingDialog.dismiss();
                    EventBus.getDefault().post("音频");
                }
            });
        }
    }


    /**
     * Loads price and ad-switch settings asynchronously and stores them in SharedPrefs; the
     * request runs once per initData call.
     */
    private void fetchPrices() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(AppConfig.BASE_URL + "mock/YOUR_PROJECT_ID/price")
                .get()
                .build();
        // enqueue runs the callbacks on OkHttp's worker thread, so this callback writes only to
        // preferences and touches no views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("MainActivity", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    // The keys are stored in order, so a missing key or a value of another type
                    // throws, skips all later writes and is only printed, leaving earlier values
                    // saved.
                    JSONObject jsonObject = new JSONObject(body.string()); // 这里是服务器返回的响应
                    SharedPrefs.setMonthPrice((String) jsonObject.get("monthPrice"));
                    SharedPrefs.setOncePrice((String) jsonObject.get("dayPrice"));
                    SharedPrefs.setThreeMonthPrice((String) jsonObject.get("3monthPrice"));
                    SharedPrefs.setYearPrice((String) jsonObject.get("yearPrice"));
                    SharedPrefs.setFourPrice((String) jsonObject.get("fourPrice"));
                    SharedPrefs.setMonth1Price((String) jsonObject.get("montht1Price"));
                    SharedPrefs.setMonth2Price((String) jsonObject.get("montht2Price"));
                    SharedPrefs.setYear1Price((String) jsonObject.get("yeart1Price"));
                    SharedPrefs.setYear2Price((String) jsonObject.get("yeart2Price"));
                    SharedPrefs.setFour1Price((String) jsonObject.get("fourt1Price"));
                    SharedPrefs.setFour2Price((String) jsonObject.get("fourt2Price"));
                    SharedPrefs.setADKaiguanHW((Integer) jsonObject.get("huaweitc"));
                    SharedPrefs.setADKaiguanVIVO((Integer) jsonObject.get("vivotc"));

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });

    }

     /**
     * Android 6.0 至 10 的读写及录音权限检查
     * 如果没有相关权限则弹框申请权限
     *
     */
     @RequiresApi(api = Build.VERSION_CODES.M)
     public boolean checkPermiss1(){
         // Below API 23 permissions are granted at install, so the method returns true without
         // changing isPower or creating folders.
         if(Build.VERSION.SDK_INT >=23){
             String[] verifyStoragePermissions = {
                     Manifest.permission.WRITE_EXTERNAL_STORAGE,
                     Manifest.permission.READ_EXTERNAL_STORAGE};
             String[] verifyRecordPermissions = {
                     Manifest.permission.RECORD_AUDIO
             };
             // Storage is checked first; record audio is checked only once both storage
             // permissions are granted, so at most one prompt shows per call.
             if (checkSelfPermission(verifyStoragePermissions[0])
                     != PackageManager.PERMISSION_GRANTED || checkSelfPermission(verifyStoragePermissions[1])
                     != PackageManager.PERMISSION_GRANTED
             ) {  // 没有相关权限则主动获取权限
                 // Type 2 falls into alertClick's default branch, which requests the two storage
                 // permissions with request code 200.
                 alertClick("授权读取文件及录音权限","用于获取手机中的音视频进行编辑及录音文件用于音频合并",2);
                 isPower = false;
                 return false;
             }
             else {
                 if(checkSelfPermission(verifyRecordPermissions[0])
                         != PackageManager.PERMISSION_GRANTED){
                     alertClick("授权录音权限","用于录取音频进行音频合成",3);
                     isPower = false;
                     return false;
                 }
                 FileUtil2.createDir(FileUtil2.ROOT_DIR);
                 FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
                 isPower = true;
                 return true;
             }
         }
         return true;
     }

    /**
     * Android 11 及以上检查所有文件访问权限，更低版本交给 checkPermiss1
     */
    public boolean checkPermiss(){
        // From API 30 access is judged by all-files management; read and write grants are not
        // checked here.
        if (Build.VERSION.SDK_INT >= 30){
            if (!Environment.isExternalStorageManager()) {
                // Type 1 opens the all-files settings screen; the result comes back in
                // onActivityResult with request code 200.
                alertClick("授权读取文件及录音权限","用于获取手机中的音视频进行编辑及录音文件用于音频合并",1);
                isPower = false;
                return false;
            } else{
                // Folders are created on every successful check; FileUtil2.createDir is called
                // again even if they already exist.
                FileUtil2.createDir(FileUtil2.ROOT_DIR);
                FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
                isPower = true;
                return true;
            }
        }else{
           return  checkPermiss1();
        }
    }



    /**
     * 权限说明弹框
     * @param title
     * @param des
     * 用于权限弹框显示
     * @param type 权限类型：1 所有文件访问权限，3 录音权限，其他为读写权限
     */
    public void alertClick(String title,String des,final int type){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(des);
        // The positive button is labelled cancel and only closes the dialog; the grant action sits
        // on the negative button.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("授权", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                // Every branch uses request code 200: type 1 is answered in onActivityResult, the
                // runtime requests in onRequestPermissionsResult.
                if(type ==1){
                    //手动获取android11访问文件权限，若未授权，则拉起设置页面
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 200);
                }else if(type ==3){
                    String[] verifyRecordPermissions = {
                            Manifest.permission.RECORD_AUDIO
                    };
                    requestPermissions(verifyRecordPermissions, 200);
                }
              else{
                    String[] verifyStoragePermissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(verifyStoragePermissions, 200);
                }

            }
        });
        builder.show();
    }



    @Override
    public void setAlipaySuccess(boolean status) {
        // The base class runs first, then the user sees the toast, the dialog is closed only if
        // present and showing, and "登录成功" is posted so listeners reload account state.
        super.setAlipaySuccess(status);
        ToastUtil.show("支付成功");
        if(alipayDialog !=null){
            if(alipayDialog.isShowing()){
                alipayDialog.dismiss();
            }
        }
        EventBus.getDefault().post("登录成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0x1234 is answered by re-reading the system write-settings permission; only when
        // granted is AudioFileHelper told to go on.
        if (requestCode == 0x1234) {
            Log.d("requestCode0", requestCode + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean b = Settings.System.canWrite(this);
                if (b) {
                    //已经授权
                    Log.d("Tag call", "授权成功");
                    AudioFileHelper.onWriteSettingsGranted(this);
                } else {
                    ToastUtil.show("授权失败");
                }
            }
        }
        // Request 3 returns a picked audio Uri; it is resolved to a file path and opened in the
        // audition screen, and a path that cannot be resolved is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            //从选择音频返回
            Uri uri = data.getData();
            String path =     PathResolver.getInstance(MainActivity.this).getPath(uri);
            if(path !=null){
              RouterUtil.navigate("/qihe/AuditionActivity", "chosePath", path, "choseType", false);
            }
        }
        //返回码为200：从所有文件访问权限设置页面返回
        if(requestCode ==200){
            // Only a positive all-files check acts here; if access is still missing nothing
            // happens and no message is shown.
            if (Environment.isExternalStorageManager()) {
                FileUtil2.createDir(FileUtil2.ROOT_DIR);
                FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
                isPower = true;
                EventBus.getDefault().post("获取权限");
            }

        }

    }




    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    /**
     * Returns false on the first denied entry; an empty array, as when a request is cancelled,
     * counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    ///权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         // Code 200 covers both the storage and the record requests from alertClick, so granting
         // record audio alone also creates the folders and posts "获取权限".
         if(requestCode ==200){
            if(allPermissionsGranted(grantResults)){
                //创建所需文件夹
                FileUtil2.createDir(FileUtil2.ROOT_DIR);
                FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
                isPower = true;
                EventBus.getDefault().post("获取权限");
            }else{
                Toast.makeText(this,"应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",Toast.LENGTH_LONG).show();
            }
        }else if(requestCode == 1024){
             // Denial shows the same long toast as for code 200; with permissionType other than 1
             // or 2 a grant does nothing.
             if(allPermissionsGranted(grantResults)){
                 if(permissionType ==1){
                     FileUtil2.createDir(FileUtil2.ROOT_DIR);
                     FileUtil2.createDir(FileUtil2.OUTPUT_DIR);
                     isPower = true;
                     EventBus.getDefault().post("获取权限");
                 }else if(permissionType ==2){
                     EventBus.getDefault().post("获取录音权限");
                 }
             }else{
                 Toast.makeText(this,"应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",Toast.LENGTH_LONG).show();
             }
         }

    }




    /**
     * Runs on the main thread, so dialogs and tab changes are safe here; messages other than "去音频"
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals("去音频")) {
            // Checking the audio radio button runs the tab listener, which switches the pager and
            // shows the fragment's own loading state.
            selectAudioTab();
            loadingDialog.show();
               // The loading dialog stays up for about 300 ms before DelayDismissThread closes it
               // and posts "音频".
               new DelayDismissThread().start();
        }

    }


    private void selectAudioTab() {
        // 选中音频Tab

        tabGroup.check(R.id.stations);

    }
    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments.add(new HomeFragment2());
        fragments.add(new AudioFragment());
        fragments.add(MyFragment.newInstance());
        pagerAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages a limit of two keeps every fragment alive from any position, so
        // fragments.get(1) stays a live instance.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                switch(position){
                    case 0:
                        tabGroup.check(R.id.screen);
                        break;
                    case 1:
                        tabGroup.check(R.id.stations);
                        break;
                    case 2:
                        tabGroup.check(R.id.stoNumber);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTabListener() {

        // Each tab change also chooses an ad: the home and audio tabs show the audio native ad and
        // the "my" tab calls showAllADD.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.screen) {
                    viewPager.setCurrentItem(0);
                    showAudioNativeAd();
                } else if (id == R.id.stations) {
                    viewPager.setCurrentItem(1);
                    ((AudioFragment) fragments.get(1)).showLoading();
                    showAudioNativeAd();
                } else if (id == R.id.stoNumber) {
                    viewPager.setCurrentItem(2);
                    showAllADD();
                }
            }
        });
    }

    public void showVipDialog(){
        // A counter stored under "showVip" runs 0 to 4 and resets; the dialog shows only at 0, so
        // calls one, six, eleven and so on show it.
        int type = (Integer) SharedPrefs.getValue("showVip", 0);
        if(type ==0){
            // The dialog is built once and reused; confirming opens VipActivity.
            if (vipDialog == null) {
                vipDialog = new VipDialogBuilder(this,
                    "低价体验","","","",false
                ).withListener(new VipDialogBuilder.VipDialogListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(MainActivity.this, VipActivity.class));
                    }
                });
            }
            vipDialog.show();
        }
        int tipsIndex =type+1;
        SharedPrefs.saveValue("showVip",tipsIndex);
        // Reaching five writes zero back, so the counter never goes above four between calls.
        if(tipsIndex ==5){
            SharedPrefs.saveValue("showVip",0);
        }
    }

    public void showVipTimeDialog(String producName,String price){
            // Shown only while the tips flag is set, then disabled, so it appears once until that
            // flag is reset.
            if(SharedPrefs.getTipsYF()){
                if (vipTimeDialog == null) {
                    // Built on first use only; later calls reuse the dialog with the product name
                    // and price from that first call.
                    vipTimeDialog = new VipTimeRemindDialogBuilder(this,
                        producName,price
                    ).withListener(new VipTimeRemindDialogBuilder.VipTimeRemindListener() {
                        @Override
                        public void onConfirm() {
                            RouterUtil.navigate("/qihe/VipActivity");
                        }
                    });
                }
                vipTimeDialog.show();
                SharedPrefs.disableTips();
            }

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit; e.g. presses at 10,000 ms and 11,500 ms exit, while a
        // second press at 12,500 ms only resets the timer and shows the toast again.
        if (System.currentTimeMillis() - lastBackTime < 2000){
            super.onBackPressed();
        }else{
            lastBackTime = System.currentTimeMillis();
            ToastUtil.show("再按一次返回键退出应用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed work is cleared and the EventBus registration from initData undone, so
        // no callback reaches a destroyed activity.
        delayHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


}
