/*
 * Lets the user pick one or more local audio files across four tabbed fragments, then starts the
 * tool named by the routed fromPath. Depending on that tool, it opens an editor screen, routes the
 * selection as JSON, returns it as an activity result, or runs an FFmpeg task in place. initData
 * has ARouter inject fromPath and an optional preselected chosePath, then gives every fragment the
 * same selection listener. That listener stores picks in selectedAudio for single-file tools or in
 * the path-keyed selectedAudios map for merge and mix, and pushes the selection to the other tabs.
 * Paid tasks first check VIP status or a free-use count, else show upgrade and payment dialogs;
 * ConvertSubscriber reports progress and, when done, scans the outputs and posts an EventBus
 * string that leads to the main screen.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.AudioFormatDialog;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import app.binding.LocalAudioBinding;
import app.common.LogUtil;
import app.common.SharedPrefs;
import util.StatusBarUtil;
import app.common.ToastUtil;
import config.AppConfig;
import util.AudioLauncher;
import util.AudioProcessor;
import util.RouterUtil;
import bean.AudioFile;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音频Activity
 */
@Route(path = "/qihe/LocalAudioActivity")
public class LocalAudioActivity extends BaseActivity<LocalAudioBinding, LocalAudioViewModel>
{
    /**
     * Callback each tab fragment receives through setSourceParams; old is the file being replaced
     * and select the new one, and the activity's implementation accepts null for either.
     */
    public interface AudioSelectionListener
    {
        void onSelectionChanged( AudioTab tab, AudioFile old, AudioFile select );
    }

    /**
     * Tab identities in declaration order, matching tabFragments and tabTitles: initData gives
     * indexes 0 to 3 MULTIMEDIA, RECORDING, CLIP and FILE in that order.
     */
    public static enum AudioTab
    {
        /**
         * 多媒体
         */
        MULTIMEDIA,
        /**
         * 录音
         */
        RECORDING,
        /**
         * 音频剪辑
         */
        CLIP,
        /**
         * 本地文件
         */
        FILE
    }

    /**
     * Tool that opened this screen; it decides single or multiple selection, the header keyword
     * and what a title tap does. FROM_MERGE_AUDIO and FROM_MIX_AUDIO are the only values that
     * collect several files.
     */
    public static enum AudioSource
    {
        /**
         * 裁剪
         */
        FROM_CUT_AUDIO,
        /**
         * 合并
         */
        FROM_MERGE_AUDIO,
        /**
         * 变调变速
         */
        FROM_VARIABLE_SPEED,
        /**
         * 格式转换
         */
        FROM_FORMAT_CONVERSION,
        /**
         * 伴奏提取
         */
        STYLE_EXTRACTION,
        /**
         * 混音
         */
        FROM_MIX_AUDIO,
        /**
         * 立体声分离
         */
        FROM_STEREO_SEPARATE,
        /**
         * 立体声合成
         */
        FROM_STEREO_SYNTHESIS,
        /**
         * 立体声环绕
         */
        FROM_STEREO_SURROUND,
        /**
         * 淡入淡出
         */
        FROM_IN_OUT
    }


    /**
     * Filled by ARouter inject in initData from the route extra of the same name; when it stays
     * null, initData finishes the activity at once.
     */
    @Autowired
    AudioSource fromPath;

    /**
     * Optional preselected file, also injected; initData seeds it into the current selection and
     * pushes it to every tab.
     */
    @Autowired
    AudioFile chosePath;

    private Dialog vipDialog;
    private Dialog payDialog;
    //微信则为true，支付宝为false
    private boolean isWeChatCurr = true;
    /**
     * Set by showVipDialog and read by showPayDialog, which is only reachable from the VIP dialog,
     * so the price is computed before the pay dialog formats it.
     */
    private Double price;

    /**
     * Index-aligned with tabFragments; getPageTitle returns these by position.
     */
    private String[] tabTitles = new String[]{"媒体库", "QQ", "微信", "文件"};
    /**
     * The first three entries are separate MultimediaAudioFragment instances that differ only in
     * the AudioTab passed by setSourceParams in initData.
     */
    private BaseLocalAudioFragment<?, ?>[] tabFragments = new BaseLocalAudioFragment<?, ?>[]{
            MultimediaAudioFragment.newInstance(),
            MultimediaAudioFragment.newInstance(),
            MultimediaAudioFragment.newInstance(),
            LocalFileAudioFragment.newInstance()
    };

    private ProgressTaskDialog progressDialog;
    private AudioFormatDialog formatDialog;
    /**
     * Subscriber of the most recently started FFmpeg task; each new task replaces it, and
     * onDestroy disposes it if it is still running.
     */
    private ConvertSubscriber convertTask;

    /**
     * Read fresh from SharedPrefs on each paid action; the stored count is decremented by
     * ConvertSubscriber.onFinish, not here.
     */
    private int freeTimes;
    /**
     * Selection for single-file tools; stays null in merge and mix mode.
     */
    private AudioFile selectedAudio;
    /**
     * Keyed by file path, so picking the same path twice keeps one entry; insertion order is kept,
     * so the JSON sent to the merge screen lists files in the order picked.
     */
    private LinkedHashMap<String, AudioFile> selectedAudios = new LinkedHashMap<>(); //已选择的音频数据
    private AudioSelectionListener selectionListener = new AudioSelectionListener()
    {

        @Override
        public void onSelectionChanged( AudioTab tab, AudioFile old, AudioFile select )
        {
            // Merge and mix swap entries by path: a tab replacing a.mp3 with b.mp3 removes the
            // a.mp3 key and adds b.mp3. When old and select share a path, removal then put leaves
            // a single entry.
            if( fromPath == AudioSource.FROM_MERGE_AUDIO || fromPath == AudioSource.FROM_MIX_AUDIO )
            {
                if( old != null && !TextUtils.isEmpty( old.getPath() ) )
                {
                    selectedAudios.remove( old.getPath() );
                }

                if( select != null && !TextUtils.isEmpty( select.getPath() ) )
                {
                    selectedAudios.put( select.getPath(), select );
                }
            }
            else
            {
                selectedAudio = select;
            }

            // True when a single file is chosen, or when the map holds more than one file; one
            // file in merge mode gives false, two give true.
            viewModel.isSearching.set( selectedAudio != null || selectedAudios.size() > 1 );
            // Re-sends the whole selection to every tab except the one that changed, so all tabs
            // show the same picks.
            dispatchSelection( tab );
        }
    };

    private AudioFormatDialog.OnFormatSelectedListener formatListener = new AudioFormatDialog.OnFormatSelectedListener()
    {

        @Override
        public void onFormatSelected( String format, AudioFile target )
        {
            // Kept on the activity because ConvertSubscriber.onFinish reads fromPath and
            // sourcePath to decide whether to open the result.
            outputFormat = format;
            sourcePath = target.getPath();
            progressDialog.start();
            convertTask = new ConvertSubscriber( LocalAudioActivity.this );
            // Bit rate comes from prefs with a "k" suffix, for example 128 becomes "128k"; the
            // output paths returned by AudioProcessor are stored so onFinish can scan them.
            convertTask.outputPaths.addAll( AudioProcessor.convertFormat( sourcePath, format, SharedPrefs.getBitRateS() + "k", SharedPrefs.getSamplingRateS(), convertTask ) );
        }
    };
    /**
     * 原先媒体文件路径
     */
    private String sourcePath;
    /**
     * 格式转换后的格式
     */
    private String outputFormat;

    @Override
    public void initData()
    {
        super.initData();

        // Registered before the fromPath check; onDestroy unregisters in every case, including
        // when initData finishes early below.
        EventBus.getDefault().register( LocalAudioActivity.this );
        // One-time hint: the stored flag defaults to true and is saved as false right after the
        // dialog is first shown.
        if( (Boolean) SharedPrefs.getValue( "meitigenggai", true ) )
        {
            new AlertDialog.Builder( this ).setTitle( "提示" ).setMessage( "媒体中找不到音频可以在右边文件列表中根据路径选取哦" ).setPositiveButton( "确认", null ).show();
            SharedPrefs.saveValue( "meitigenggai", false );
        }

        // Fills the @Autowired fields; fromPath and chosePath are only valid after this call.
        ARouter.getInstance().inject( this );

        if( fromPath == null )
        {
            finish();
            return;
        }

        // A preselected file goes into the map for merge and mix, or into selectedAudio for other
        // tools, and is then handed to all four tabs so each can mark it.
        if( chosePath != null )
        {
            if( fromPath == AudioSource.FROM_MERGE_AUDIO || fromPath == AudioSource.FROM_MIX_AUDIO )
            {
                selectedAudios.put( chosePath.getPath(), chosePath );
            }
            else
            {
                selectedAudio = chosePath;
                viewModel.isSearching.set( true );
            }

            List<AudioFile> selects = new ArrayList<>();
            selects.add( chosePath );
            for( BaseLocalAudioFragment<?, ?> fragment : tabFragments )
            {
                fragment.onAudiosLoaded( selects );
            }
        }

        // Sets the header keyword for the chosen tool; every AudioSource value has a case.
        switch( fromPath )
        {
            case FROM_CUT_AUDIO:
            {
                viewModel.keyword.set( "裁剪音频" );
                break;
            }
            case FROM_MERGE_AUDIO:
            {
                viewModel.keyword.set( "合并音频" );
                break;
            }
            case FROM_VARIABLE_SPEED:
            {
                viewModel.keyword.set( "变调变速" );
                break;
            }
            case FROM_FORMAT_CONVERSION:
            {
                viewModel.keyword.set( "格式转换" );
                break;
            }
            case STYLE_EXTRACTION:
            {
                viewModel.keyword.set( "伴奏提取" );
                break;
            }
            case FROM_MIX_AUDIO:
            {
                viewModel.keyword.set( "混音" );
                break;
            }
            case FROM_STEREO_SEPARATE:
            {
                viewModel.keyword.set( "立体声分离" );
                break;
            }
            case FROM_STEREO_SYNTHESIS:
            {
                viewModel.keyword.set( "立体声合成" );
                break;
            }
            case FROM_IN_OUT:
            {
                viewModel.keyword.set( "淡入淡出" );
                break;
            }
            case FROM_STEREO_SURROUND:
            {
                viewModel.keyword.set( "立体声环绕" );
                break;
            }
        }

        // The view model gets the same source, and each fragment gets its tab identity plus the
        // shared selection listener.
        viewModel.sourceType = fromPath;
        tabFragments[0].setSourceParams( fromPath, AudioTab.MULTIMEDIA, selectionListener );
        tabFragments[1].setSourceParams( fromPath, AudioTab.RECORDING, selectionListener );
        tabFragments[2].setSourceParams( fromPath, AudioTab.CLIP, selectionListener );
        tabFragments[3].setSourceParams( fromPath, AudioTab.FILE, selectionListener );

        // Adds one tab per fragment before setupWithViewPager binds the tabs to the adapter's
        // pages and titles.
        for( BaseLocalAudioFragment<?, ?> fragment : tabFragments )
        {
            binding.tabLayout.addTab( binding.tabLayout.newTab() );
        }
        binding.viewPager.setAdapter( new TabPagerAdapter( getSupportFragmentManager() ) );
        binding.tabLayout.setupWithViewPager( binding.viewPager );
        binding.viewPager.addOnPageChangeListener( new XTabLayout.TabLayoutOnPageChangeListener( binding.tabLayout ) );
        // Tab taps switch pages with smooth scrolling turned off, instead of the default page
        // change.
        binding.tabLayout.setOnTabSelectedListener( new XTabLayout.ViewPagerOnTabSelectedListener( binding.viewPager )
        {
            @Override
            public void onTabSelected( XTabLayout.Tab tab )
            {
                binding.viewPager.setCurrentItem( tab.getPosition(), false );
            }
        } );

        // Dialogs are created after the tabs; formatDialog reports the chosen format to
        // formatListener, which starts the conversion.
        progressDialog = ProgressTaskDialog.create( this );
        formatDialog = AudioFormatDialog.create( this, formatListener );
    }

    @Override
    public int initVariableId()
    {
        return 8;
    }

    @Override
    public int initContentView( Bundle savedInstanceState )
    {
        return R.layout.activity_local_audio;
    }

    @Override
    public void initParam()
    {
        super.initParam();
        setIsWhite( false );
        //状态栏设置
        StatusBarUtil.setColor( this, Color.parseColor( "#FF151818" ), 0 );
    }

    @Override
    public void initViewObservable()
    {
        super.initViewObservable();

        // Opens the search screen with request code 291; onActivityResult only acts on that code.
        binding.iconImage.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                ARouter.getInstance().build( "/qihe/LocalAudioSearchActivity" )
                        .withObject( "fromPath", fromPath )
                        .navigation( LocalAudioActivity.this, 291 );
            }
        } );

        binding.titleText.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Checks the selection for the current mode before any tool starts; each failure
                // shows a toast and returns.
                if( fromPath == AudioSource.FROM_MERGE_AUDIO || fromPath == AudioSource.FROM_MIX_AUDIO )
                {
                    if( selectedAudios == null || selectedAudios.size() == 0 ) //没有选择文件
                    {
                        ToastUtil.show( "请先选择要处理的文件!" );
                        return;
                    }
                    // Merge and mix need at least two distinct paths, so one selected file is
                    // rejected here.
                    if( selectedAudios.size() < 2 ) //最少选2个文件
                    {
                        ToastUtil.show( "最少选择2个文件!" );
                        return;
                    }
                    boolean isValid = true;
                    // Every entry must have a path and exist on disk; the first missing file stops
                    // the loop, and its toast includes the file name when one is known.
                    for( AudioFile entry : selectedAudios.values() )
                    {
                        if( entry == null || TextUtils.isEmpty( entry.getPath() ) )
                        {
                            ToastUtil.show( "文件异常，请重新选择" );
                            isValid = false;
                            break;
                        }

                        if( new File( entry.getPath() ).exists() ) //未损坏
                        {
                            continue;
                        }

                        String name = entry.getName();
                        if( TextUtils.isEmpty( name ) )
                        {
                            ToastUtil.show( "文件不存在或已损坏!" );
                        }
                        else
                        {
                            ToastUtil.show( name + "不存在或已损坏!" );
                        }
                        isValid = false;
                        break;
                    }
                    if( !isValid ) //数据异常
                    {
                        return;
                    }
                }
                else
                {
                    // Single-file tools need a non-null selection whose path is non-empty and
                    // exists on disk.
                    if( selectedAudio == null )
                    {
                        ToastUtil.show( "请先选择要处理的文件" );
                        return;
                    }
                    if( TextUtils.isEmpty( selectedAudio.getPath() ) || !new File( selectedAudio.getPath() ).exists() )
                    {
                        ToastUtil.show( "文件不存在或已损坏!" );
                        return;
                    }
                }

                // From here on the selection is known to be valid for the current mode.
                switch( fromPath )
                {
                    case FROM_CUT_AUDIO:
                    {
                        // Files under 1024 bytes are refused; an 800-byte file shows the too-small
                        // toast and never opens the clip screen.
                        if( new File( selectedAudio.getPath() ).length() < 1024 )
                        {
                            ToastUtil.show( "文件太小，无法裁剪" );
                            return;
                        }
                        Intent intent = new Intent( LocalAudioActivity.this, AudioClipActivity.class );
                        intent.putExtra( "path", selectedAudio.getPath() );
                        startActivity( intent );
                        break;
                    }
                    case FROM_MERGE_AUDIO:
                    {
                        LogUtil.debug( "musico--->", new Gson().toJson( selectedAudios ) );
                        // Passes the whole map as JSON, keyed by path, in selection order.
                        RouterUtil.navigate( "/qihe/MergeActivity", "chosePath", new Gson().toJson( selectedAudios ) );
                        break;
                    }
                    case FROM_VARIABLE_SPEED:
                    {
                        RouterUtil.navigate( "/qihe/variableSpeedActivity", "chosePath", selectedAudio.getPath() );
                        break;
                    }
                    // Paid tool: the dialog opens for VIP users or when the free count is above
                    // zero, so a non-VIP with 0 free uses gets the upgrade dialog instead.
                    case FROM_FORMAT_CONVERSION:
                    {
                        freeTimes = SharedPrefs.getFreeCount(); // 判断权限(是否VIP or 免费次数＞0)
                        if( SharedPrefs.getVip() || freeTimes > 0 )
                        {
                            formatDialog.setTarget( selectedAudio );
                            formatDialog.show();
                        }
                        else
                        {
                            showVipDialog();
                        }

                        break;
                    }

                    // Same permission check, but the task runs right here behind the progress
                    // dialog; the returned output paths go into the new subscriber.
                    case STYLE_EXTRACTION:
                    {
                        freeTimes = SharedPrefs.getFreeCount(); // 判断权限(是否VIP or 免费次数＞0)
                        if( SharedPrefs.getVip() || freeTimes > 0 )
                        {
                            progressDialog.start();
                            convertTask = new ConvertSubscriber( LocalAudioActivity.this );
                            convertTask.outputPaths.addAll( AudioProcessor.extractAccompaniment( selectedAudio.getPath(), convertTask ) );
                        }
                        else
                        {
                            showVipDialog();
                        }

                        break;
                    }
                    case FROM_MIX_AUDIO:
                    {
                        // Uses the same screen as merge with the extra isRemax set to true.
                        RouterUtil.navigate( "/qihe/MergeActivity", "chosePath", new Gson().toJson( selectedAudios ), "isRemax", true );
                        break;
                    }
                    case FROM_STEREO_SEPARATE:
                    {
                        freeTimes = SharedPrefs.getFreeCount(); // 判断权限(是否VIP or 免费次数＞0)
                        if( SharedPrefs.getVip() || freeTimes > 0 )
                        {
                            progressDialog.start();
                            convertTask = new ConvertSubscriber( LocalAudioActivity.this );
                            convertTask.outputPaths.addAll( AudioProcessor.separateStereo( selectedAudio.getPath(), convertTask ) );
                        }
                        else
                        {
                            showVipDialog();
                        }

                        break;
                    }

                    // Returns the single selection to the caller as a Serializable extra and
                    // closes this screen.
                    case FROM_STEREO_SYNTHESIS:
                    {
                        setResult( RESULT_OK, new Intent().putExtra( "data", selectedAudio ) );
                        finish();
                        break;
                    }
                    case FROM_IN_OUT:
                    {
                        Intent intent = new Intent( LocalAudioActivity.this, AudioInOutActivity.class );
                        intent.putExtra( "path", selectedAudio.getPath() );
                        startActivity( intent );
                        break;
                    }
                    case FROM_STEREO_SURROUND:
                    {
                        ToastUtil.show( "待开发..." );
                        break;
                    }
                }
            }
        } );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Only the search result (request 291) is used, and only in stereo-synthesis mode, where
        // the file found by search is returned to the caller just like a direct pick.
        if( requestCode == 291 && resultCode == RESULT_OK )
        {
            if( fromPath == AudioSource.FROM_STEREO_SYNTHESIS ) //立体声合成
            {
                AudioFile audioFile = (AudioFile) data.getSerializableExtra( "data" );
                if( audioFile != null )
                {
                    setResult( RESULT_OK, new Intent().putExtra( "data", audioFile ) );
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops a still-running FFmpeg task when the screen goes away.
        if( convertTask != null && !convertTask.isDisposed() )
        {
            convertTask.dispose();
        }

        EventBus.getDefault().unregister( this );
    }

    public void verteAdSuceess()
    {

    }

    @Override
    public boolean isShowNativeAd()
    {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd()
    {
        return false;
    }

    @Override
    public boolean isShowBannerAd()
    {
        return false;
    }

    @Override
    public void onStimulateSuccessCall()
    {

    }

    /**
     * Runs on the main thread and reacts only to the completion string that ConvertSubscriber
     * posts after the last media scan; it then broadcasts two further strings and routes to the
     * main screen.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onMessageEvent( String event )
    {
        if( event.equals( "转换完成1" ) )
        {
            ToastUtil.show( "保存成功" );
            EventBus.getDefault().post( "音频" );
            EventBus.getDefault().post( "去音频" );
            RouterUtil.navigate( "/qihe/MainActivity" );
        }
    }

    /**
     * Builds a new bottom-anchored, full-width dialog on each call; the field keeps only the
     * latest one for later dismissal.
     */
    private void showVipDialog()
    {
        vipDialog = new Dialog( this, R.style.MyDialog );
        View conentView = View.inflate( this, R.layout.dialog_video_upgrade_vip, null );
        vipDialog.setContentView( conentView );
        Window dialogWindow = vipDialog.getWindow();
        dialogWindow.setGravity( Gravity.BOTTOM );
        dialogWindow.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT );
        vipDialog.show();

        conentView.findViewById( R.id.dialog_vip_url ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent intent = new Intent( LocalAudioActivity.this, VipActivity.class );
                startActivity( intent );
            }
        } );

        final TextView dialogVipPayTextView = vipDialog.findViewById( R.id.dialog_vip_pay_status_textview );
        final View dialogVipPayLayout = vipDialog.findViewById( R.id.dialog_vip_pay_layout );
        // On one distribution channel the pay button starts the channel SDK's payment if the
        // stored login flag is set, or opens its login screen otherwise; every other channel shows
        // the in-app pay dialog.
        dialogVipPayLayout.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if( AppConfig.CHANNEL.equals( "xiaomi" ) )
                {
                    if( SharedPrefs.getCooike() )
                    {
                        //调起小米支付
                        startMiPay();
                    }
                    else
                    {
                        Intent intent = new Intent( LocalAudioActivity.this, XiaomiLoginActivity.class );
                        startActivity( intent );
                    }
                }
                else
                {
                    showPayDialog();
                }
            }

        } );

        TextView dialogOncePriceTextView = conentView.findViewById( R.id.dialog_once_price_textview );
        final TextView dialogYearPriceTextView = conentView.findViewById( R.id.pay_dialog_price_textview );
        dialogYearPriceTextView.setVisibility( View.GONE );
        // An empty stored price falls back to 0.99; otherwise the string is parsed, so "1.5" shows
        // as "￥1.5", and a non-numeric value throws NumberFormatException.
        if( SharedPrefs.getOncePrice().equals( "" ) )
        {
            price = 0.99;
        }
        else
        {
            price = Double.parseDouble( SharedPrefs.getOncePrice() );
        }
        dialogOncePriceTextView.setText( "￥" + price );
        dialogYearPriceTextView.setText( "￥" + price );
    }

    private void showPayDialog()
    {
        // Each new pay dialog starts with the first payment method selected, matching its default
        // check marks.
        isWeChatCurr = true;
        payDialog = new Dialog( this, R.style.MyDialog );
        View conentView = View.inflate( this, R.layout.dialog_pay, null );
        payDialog.setContentView( conentView );
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity( Gravity.BOTTOM );
        dialogWindow.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT );
        payDialog.show();
        TextView dialogPriceTextView = conentView.findViewById( R.id.pay_price_textview );
        // Formats to two decimals: 1.5 shows as "1.50" and 0.99 as "0.99".
        dialogPriceTextView.setText(
                "支付金额：￥" + new DecimalFormat( "0.00" ).format( price ) );

        final ImageView dialogPayWxImageView = conentView.findViewById( R.id.pay_dialog_weixin_imageview );
        final ImageView dialogPayZfbImageView = conentView.findViewById( R.id.pay_dialog_zfb_imageview );

        // 框体    微信
        conentView.findViewById( R.id.pay_dialog_wx_layout ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Changes the check marks only when the choice actually changes; the flag decides
                // which order call the pay button makes.
                if( !isWeChatCurr )
                {
                    dialogPayWxImageView.setImageResource( R.mipmap.check );
                    dialogPayZfbImageView.setImageResource( R.mipmap.no_select );
                    isWeChatCurr = true;
                }
            }
        } );
        // 支付宝
        conentView.findViewById( R.id.pay_dialog_zfb_layout ).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        if( isWeChatCurr )
                        {
                            dialogPayWxImageView.setImageResource( R.mipmap.no_select );
                            dialogPayZfbImageView.setImageResource( R.mipmap.check );
                            isWeChatCurr = false;
                        }
                    }
                } );
        // 去支付
        conentView.findViewById( R.id.pay_dialog_pay_button ).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        // Both methods send the amount formatted the same way with code 101; the
                        // success and failure callbacks are empty, and only a login failure acts,
                        // by routing to the login screen.
                        if( isWeChatCurr )
                        {
                            //跳微信支付
                            UserUtil.wxOrder( "orderNumber", new DecimalFormat( "0.00" ).format( price ), 101, LocalAudioActivity.this, new UserUtil.CallBack()
                            {
                                @Override
                                public void onSuccess()
                                {

                                }

                                @Override
                                public void onFail()
                                {

                                }

                                @Override
                                public void loginFial()
                                {
                                    RouterUtil.navigate( "/qihe/LoginActivity" );
                                }
                            } );
                        }
                        else
                        {
                            //调用支付宝支付
                            UserUtil.alipayOrder( "orderNumber", new DecimalFormat( "0.00" ).format( price ), 101, LocalAudioActivity.this, new UserUtil.CallBack()
                            {
                                @Override
                                public void onSuccess()
                                {

                                }

                                @Override
                                public void onFail()
                                {

                                }

                                @Override
                                public void loginFial()
                                {
                                    RouterUtil.navigate( "/qihe/LoginActivity" );
                                }
                            } );
                        }
                    }
                } );
    }

    @Override
    public void setAlipaySuccess( boolean alipaySuccess )
    {
        // Payment success: shows a toast, dismisses whichever payment dialogs are still showing,
        // and posts a login-success string for subscribers.
        super.setAlipaySuccess( alipaySuccess );
        ToastUtil.show( "支付成功" );
        // 关闭支付相关dialog
        if( vipDialog != null && vipDialog.isShowing() )
        {
            vipDialog.dismiss();
        }
        if( payDialog != null && payDialog.isShowing() )
        {
            payDialog.dismiss();
        }
        EventBus.getDefault().post( "登录成功" );
    }

    private void startMiPay()
    {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // A random UUID gives every payment attempt its own client order id; quantity is fixed at
        // 1.
        miBuyInfo.setCpOrderId( UUID.randomUUID().toString() );
        // 计费的商品code
        miBuyInfo.setProductCode( "voiceday8085" );
        // 购买数量
        miBuyInfo.setQuantity( 1 );

        MiCommplatform.getInstance().miUniPay( this, miBuyInfo, new OnPayProcessListener()
        {
            @Override
            public void finishPayProcess( int code, String orderId )
            {
                // Only result code -4006 is handled, with the same steps as setAlipaySuccess; any
                // other code does nothing.
                if( code == -4006 )
                {
                    ToastUtil.show( "支付成功" );
                    // 关闭支付相关dialog
                    if( vipDialog != null && vipDialog.isShowing() )
                    {
                        vipDialog.dismiss();
                    }
                    if( payDialog != null && payDialog.isShowing() )
                    {
                        payDialog.dismiss();
                    }
                    EventBus.getDefault().post( "登录成功" );
                }
            }
        } );
    }

    @Override
    public void onStimulateSuccessDissmissCall()
    {
        // After a rewarded ad closes, the reward count rises unless the user is both logged in and
        // VIP.
        if( !SharedPrefs.getCooike() || !SharedPrefs.getVip() )
        {
            int currentLikeCount = (Integer) SharedPrefs.getValue( AppConfig.KEY_REWARD_COUNT, AppConfig.DEFAULT_REWARD_COUNT );
            // The count is capped at 1000000: 999999 is saved as 1000000, and at 1000000 nothing
            // is saved and no toast appears.
            if( currentLikeCount < 1000000 )
            {
                currentLikeCount += 1;
                currentLikeCount = Math.min( currentLikeCount, 1000000 );
                SharedPrefs.saveValue( AppConfig.KEY_REWARD_COUNT, currentLikeCount );

                ToastUtil.show( "恭喜您, 成功增加次数!" );
            }
        }
    }

    /**
     * Serves the fixed fragment and title arrays, so the pager always has four pages.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        TabPagerAdapter( FragmentManager fm )
        {
            super( fm );
        }

        @Override
        public int getCount()
        {
            return tabFragments.length;
        }

        @Override
        public Fragment getItem( int position )
        {
            return tabFragments[position];
        }

        @Override
        public CharSequence getPageTitle( int position )
        {
            return tabTitles[position];
        }
    }

    /**
     * Returns every tab fragment except the one for selectedTab, in index order; CLIP gives
     * indexes 0, 1 and 3, and a null tab gives all four.
     */
    private BaseLocalAudioFragment<?, ?>[] createTabFragments( AudioTab selectedTab )
    {
        List<BaseLocalAudioFragment<?, ?>> fragments = new ArrayList<>();
        if( selectedTab != AudioTab.MULTIMEDIA )
        {
            fragments.add( tabFragments[0] );
        }
        if( selectedTab != AudioTab.RECORDING )
        {
            fragments.add( tabFragments[1] );
        }
        if( selectedTab != AudioTab.CLIP )
        {
            fragments.add( tabFragments[2] );
        }
        if( selectedTab != AudioTab.FILE )
        {
            fragments.add( tabFragments[3] );
        }

        BaseLocalAudioFragment<?, ?>[] afs = new BaseLocalAudioFragment<?, ?>[fragments.size()];
        return fragments.toArray( afs );
    }

    /**
     * Builds a new list from the current mode's selection and pushes it to the other tabs; the
     * local list hides the field of the same name, and an empty list is sent when nothing is
     * selected.
     */
    private void dispatchSelection( AudioTab selectedTab )
    {
        BaseLocalAudioFragment<?, ?>[] fragments = createTabFragments( selectedTab );
        List<AudioFile> selectedAudios = new ArrayList<>();
        if( fromPath == AudioSource.FROM_MERGE_AUDIO || fromPath == AudioSource.FROM_MIX_AUDIO )
        {
            Collection<AudioFile> audios = this.selectedAudios.values();
            if( audios.size() > 0 )
            {
                selectedAudios.addAll( audios );
            }
        }
        else if( selectedAudio != null )
        {
            selectedAudios.add( selectedAudio );
        }

        for( BaseLocalAudioFragment<?, ?> fragment : fragments )
        {
            fragment.onAudiosLoaded( selectedAudios );
        }
    }

    /**
     * Static and holding the activity only weakly, so a running task does not keep it alive; each
     * callback does nothing once the activity has been collected.
     */
    public static class ConvertSubscriber extends RxFFmpegSubscriber
    {
        private WeakReference<LocalAudioActivity> activityRef;

        /**
         * Filled by the caller with the paths AudioProcessor returns, after the subscriber is
         * created.
         */
        public List<String> outputPaths;

        ConvertSubscriber( LocalAudioActivity activity )
        {
            activityRef = new WeakReference<>( activity );
            outputPaths = new ArrayList<>();
        }

        @Override
        public void onFinish()
        {
            LocalAudioActivity activity = activityRef.get();
            if( activity != null )
            {
                activity.progressDialog.finish( null );
                // An empty path list means no scan, no completion event and no change to the free
                // count.
                if( outputPaths != null && outputPaths.size() > 0 )
                {
                    String[] paths = new String[outputPaths.size()];
                    outputPaths.toArray( paths );
                    // Opens the first output only for format conversion, and only when the source
                    // path lies in neither of the two app-private data folders named here.
                    if( activity.fromPath == AudioSource.FROM_FORMAT_CONVERSION && !activity.sourcePath.contains( "Android/data/com.tencent.mm" ) && !activity.sourcePath.contains( "Android/data/com.tencent.mobileqq" ) )
                    {
                        AudioLauncher.launch( activity, paths[0], null );
                    }
                    // Uses up one free try for non-VIP users, for example 3 becomes 2; the
                    // greater-than-zero check keeps it from going below 0.
                    if( !SharedPrefs.getVip() && SharedPrefs.getFreeCount() > 0 )
                    {
                        SharedPrefs.setFreeCount( SharedPrefs.getFreeCount() - 1 );
                    }
                    // The counter starts at the number of outputs and each scan callback lowers it
                    // by one; with two paths the completion event is posted once, after the second
                    // scan.
                    final AtomicInteger remaining = new AtomicInteger( paths.length );
                    MediaScannerConnection.scanFile( activity, paths, null, new MediaScannerConnection.OnScanCompletedListener()
                    {
                        @Override
                        public void onScanCompleted( String path, Uri uri )
                        {
                            if( remaining.decrementAndGet() == 0 )
                            {
                                EventBus.getDefault().post( "转换完成1" );
                            }
                        }
                    } );// 通知系统更新媒体库
                }
            }
        }

        @Override
        public void onProgress( int progress, long progressTime )
        {
            LocalAudioActivity activity = activityRef.get();
            if( activity != null )
            {
                // Progress is capped at 99, so the dialog only completes through finish in
                // onFinish, onCancel or onError.
                activity.progressDialog.updateProgress( Math.min( progress, 99 ), progressTime );
            }
        }

        @Override
        public void onCancel()
        {
            LocalAudioActivity activity = activityRef.get();
            if( activity != null )
            {
                // Cancel and error both close the progress dialog with a message; neither scans
                // files nor changes the free count.
                activity.progressDialog.finish( "已取消" );
            }
        }

        @Override
        public void onError( String message )
        {
            LocalAudioActivity activity = activityRef.get();
            if( activity != null )
            {
                activity.progressDialog.finish( "出错了, " + message );
            }
        }
    }
}
