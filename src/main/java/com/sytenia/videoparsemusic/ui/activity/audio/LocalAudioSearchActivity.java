/*
 * Lets the user search local audio files by keyword, pick one or several of them, and pass the
 * choice to whichever tool opened this screen, as given by the routed fromPath value. Each change
 * to the search text reruns the search off the main thread and rebuilds the list adapter, then
 * restores checked rows from chosenList, which outlives individual searches. Tapping the emptyText
 * view either routes the selection to another screen or starts an FFmpeg job through
 * ConvertSubscriber, gated on VIP status or a remaining free count; otherwise a purchase dialog
 * opens. When a job finishes, its outputs are media-scanned and an EventBus string message comes
 * back here to toast and navigate to the main screen.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.XiaomiLoginActivity;
import com.sytenia.videoparsemusic.view.AudioFormatDialog;
import com.sytenia.videoparsemusic.view.ProgressTaskDialog;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioSearchViewModel;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import app.binding.LocalAudioSearchBinding;
import app.common.SharedPrefs;
import util.StatusBarUtil;
import app.common.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.sytenia.videoparsemusic.adapter.AudioRecycleAdapter;
import com.sytenia.videoparsemusic.adapter.LocalAudioSearchAdapter;
import com.sytenia.videoparsemusic.adapter.SearchRecordAdapter;

import bean.AudioFile;
import util.AudioLauncher;
import util.AudioProcessor;
import util.RouterUtil;
import config.AppConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * ARouter opens this screen by this path; the fromPath extra it carries is injected in initData.
 */
@Route(path = "/qihe/LocalAudioSearchActivity")
public class LocalAudioSearchActivity extends BaseActivity<LocalAudioSearchBinding, LocalAudioSearchViewModel> {

    /**
     * Filled by ARouter.inject in initData; if it stays null, initData finishes the activity.
     * Merge and mix sources allow several files to be checked, and every other source allows only
     * one.
     */
    @Autowired
    LocalAudioActivity.AudioSource fromPath;// 表示从哪个界面跳转过来，通过此字段处理不同逻辑

    /**
     * Current search result, replaced on every search; adapter positions index into this list.
     */
    private List<AudioFile> audioList;
    private LocalAudioSearchAdapter audioAdapter;
    /**
     * Handle of the running search. It is disposed before a new search starts, so an earlier,
     * slower query cannot overwrite a newer result, and again in onDestroy.
     */
    private io.reactivex.disposables.Disposable disposable;
    private ProgressTaskDialog loadingDialog;
    private AudioFormatDialog formatDialog;
    /**
     * Subscriber of the most recent FFmpeg job; each new job replaces it.
     */
    private ConvertSubscriber converter;

    /**
     * Which of the two payment options is picked in the pay dialog; showPayDialog resets it to
     * true every time it opens.
     */
    private boolean useWxPay = true;

    /**
     * Copy of the stored free-use count, read again before each gated action.
     */
    private int freeCount;

    /**
     * 保存音频被选中的位置(当多选时，此字段不起任何作用)
     */
    private int chosenIndex = -1;

    /**
     * Multi-select sources simply toggle the tapped row. Single-select sources use chosenIndex so
     * that at most one row stays checked. For example, with chosenIndex 2, tapping row 5 unchecks
     * row 2 and removes it from chosenList, checks row 5 and adds it, then sets chosenIndex to 5.
     */
    private LocalAudioSearchAdapter.OnItemClickListener itemChoseListener = new LocalAudioSearchAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            AudioFile audio = audioList.get(position);
            if (fromPath == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                audio.setHasChose(!audio.isHasChose());
                audioAdapter.notifyItemChanged(position, audio.isHasChose());
                updateChosenList(audio);
            } else {
                // chosenList is cleared here because, after a new search, it may still hold a file
                // that is not in the current list and so has no row that could uncheck it.
                if (chosenIndex == -1) {// 第一次选择
                    chosenList.clear();
                    audio.setHasChose(true);
                    audioAdapter.notifyItemChanged(position, true);
                    chosenIndex = position;
                    updateChosenList(audio);
                } else {// 已经有选择过
                    // Tapping the same row toggles it. chosenIndex keeps pointing at that row, so
                    // a later tap elsewhere unchecks a row that is already unchecked, and
                    // updateChosenList then finds nothing to remove.
                    if (position == chosenIndex) {// 点击的跟上次一样
                        audio.setHasChose(!audio.isHasChose());
                        audioAdapter.notifyItemChanged(position, audio.isHasChose());
                        updateChosenList(audio);
                    } else {
                        // The old row is unchecked and dropped from chosenList before the new one
                        // is added, which keeps the list at a single entry.
                        audioList.get(chosenIndex).setHasChose(false);
                        audioAdapter.notifyItemChanged(chosenIndex, false);
                        updateChosenList(audioList.get(chosenIndex));

                        audio.setHasChose(true);
                        audioAdapter.notifyItemChanged(position, true);
                        updateChosenList(audio);
                        chosenIndex = position;
                    }
                }
            }

            // The flag is true only for a valid selection size: at least 2 for merge or mix, and
            // exactly 1 for every other source.
            if (fromPath == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                viewModel.isSearchVisible.set(chosenList.size() >= 2);
            } else {
                viewModel.isSearchVisible.set(chosenList.size() == 1);
            }
        }
    };

    /**
     * Runs AudioLauncher.searchLocalAudio on an io thread and handles the result on the main
     * thread. isTitleVisible stays true while the search runs. The initial call from initData
     * passes an empty keyword.
     */
    private void loadAudioList(final String keyword) {
        // Cancels the previous search first, so only the latest keyword's result reaches the
        // adapter.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        viewModel.isTitleVisible.set(true);
        disposable = Single.create(new SingleOnSubscribe<List<AudioFile>>() {
            @Override
            public void subscribe(SingleEmitter<List<AudioFile>> emitter) {
                emitter.onSuccess(AudioLauncher.searchLocalAudio(LocalAudioSearchActivity.this, keyword));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally also runs when the search is disposed, for example from
                        // onDestroy, so the view model and its field are null-checked first.
                        if (null != viewModel && null != viewModel.isTitleVisible) {
                            viewModel.isTitleVisible.set(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<AudioFile>>() {
                    @Override
                    public void accept(List<AudioFile> audioFiles) {
                        audioList = audioFiles;
                        // Reset because the index belonged to the previous list; the restore loop
                        // below sets it again if the single chosen file appears in this result.
                        chosenIndex = -1;
                        /* 恢复已选中文件的选中状态 */
                        if (null != audioList && audioList.size() > 0 && chosenList != null && chosenList.size() > 0) {
                            boolean containFlag;
                            for (int i = 0; i < audioList.size(); i++) {
                                AudioFile file = audioList.get(i);
                                containFlag = false;
                                for (AudioFile choseFile : chosenList) {
                                    // Chosen entries without a path cannot match anything, so they
                                    // are skipped.
                                    if (TextUtils.isEmpty(choseFile.getPath())) {
                                        continue;
                                    }
                                    if (choseFile.getPath().equals(file.getPath())) {
                                        containFlag = true;
                                        break;
                                    }
                                }
                                if (containFlag) {
                                    file.setHasChose(true);
                                    // In merge and mix modes chosenIndex is not used, so it stays
                                    // -1.
                                    if (fromPath != LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO && fromPath != LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                                        chosenIndex = i;
                                    }
                                } else {
                                    file.setHasChose(false);
                                }
                            }
                        }
                        // A new adapter is built for each result and given the keyword and the
                        // shared click listener.
                        audioAdapter = new LocalAudioSearchAdapter(LocalAudioSearchActivity.this, audioList, keyword, itemChoseListener);
                        binding.listView.setLayoutManager(new LinearLayoutManager(LocalAudioSearchActivity.this));
                        binding.listView.setAdapter(audioAdapter);
                        // isLoading is true when the result is null or empty.
                        viewModel.isLoading.set(null == audioList || audioList.isEmpty());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the error is only printed, and the previous adapter stays in
                        // place.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Registers for EventBus before injection; onDestroy unregisters. Both dialogs are created
     * once here and reused by later jobs, then the first search runs with an empty keyword.
     */
    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        // Without a source there is no action to run on submit, so the screen closes.
        if (null == fromPath) {
            finish();
            return;
        }
        loadingDialog = ProgressTaskDialog.create(LocalAudioSearchActivity.this);
        formatDialog = AudioFormatDialog.create(LocalAudioSearchActivity.this, formatListener);
        loadAudioList("");
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(LocalAudioSearchActivity.this, Color.parseColor("#FF151818"), 0);
        StatusBarUtil.setDarkMode(LocalAudioSearchActivity.this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 2131492910;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        /* 搜索框实时查询 */
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadAudioList(s.toString());
            }
        });
        /* 搜索记录：提交的关键字存入记录，点击记录再次搜索，清空按钮清除 */
        showSearchRecords();
        // On the editor action the trimmed keyword is stored only if it is non-empty and not
        // already a record. Returning false leaves the action unconsumed, so default handling
        // still runs.
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = v.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword) && !searchRecords().contains(keyword)) {
                    SharedPrefs.addSearchRecord(keyword);
                    showSearchRecords();
                }
                return false;
            }
        });
        // Clears every stored record, then rebuilds the list, which is now empty.
        findViewById(R.id.clear_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.clearSearchRecord();
                showSearchRecords();
            }
        });
        // Acts as the submit button. An empty chosenList only shows a toast. Single-select sources
        // use the first chosen file, which must have a path that exists on disk. Merge and mix
        // need at least 2 files, gathered into a map keyed by path, so entries sharing a path
        // collapse into one.
        binding.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioFile resFile = new AudioFile();
                Map<String, AudioFile> chosenMap = new HashMap<>();
                if (null == chosenList || chosenList.size() == 0) {
                    ToastUtil.show("请先选择要处理的文件!");
                    return;
                }
                if (fromPath != LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO && fromPath != LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                    resFile = chosenList.get(0);
                    if (TextUtils.isEmpty(resFile.getPath()) || !new File(resFile.getPath()).exists()) {
                        ToastUtil.show("文件不存在或已损坏!");
                        return;
                    }
                } else {
                    if (chosenList.size() < 2) {
                        ToastUtil.show("最少选择2个文件!");
                        return;
                    }
                    for (AudioFile item : chosenList) {
                        chosenMap.put(item.getPath(), item);
                    }
                }
                // Dispatches on the source screen. For multi-select sources resFile is still the
                // blank AudioFile created above, and only chosenMap is used.
                switch (fromPath){
                    case FROM_CUT_AUDIO:// 裁剪
                        Intent clip = new Intent(LocalAudioSearchActivity.this, AudioClipActivity.class);
                        clip.putExtra("path", resFile.getPath());
                        startActivity(clip);
                        break;
                    case FROM_VARIABLE_SPEED:// 变速
                        // 跳转变速界面
                        RouterUtil.navigate("/qihe/variableSpeedActivity", "chosePath", resFile.getPath());
                        break;
                    case FROM_MERGE_AUDIO:// 合并
                        // 跳转合并界面
                        RouterUtil.navigate("/qihe/MergeActivity", "chosePath", new Gson().toJson(chosenMap));
                        break;
                    case FROM_MIX_AUDIO:// 混音
                        // 跳转混音界面
                        RouterUtil.navigate("/qihe/MergeActivity", "chosePath", new Gson().toJson(chosenMap), "isRemax", true);
                        break;
                    case STYLE_EXTRACTION://风格提取
                        // Allowed for VIP users or while the free count is above 0. The count is
                        // lowered in ConvertSubscriber.onFinish, not here.
                        freeCount = SharedPrefs.getFreeCount();
                        if (SharedPrefs.getVip() || freeCount > 0) {
                            loadingDialog.start();
                            converter = new ConvertSubscriber(LocalAudioSearchActivity.this);
                            // The output paths the processor returns are stored on the subscriber
                            // so that onFinish can scan them.
                            converter.outputPaths.addAll(AudioProcessor.extractStyle(resFile.getPath(), converter));
                        }else{
                            showVipDialog();
                        }
                        break;
                    case FROM_FORMAT_CONVERSION:
                       freeCount = SharedPrefs.getFreeCount();
                        if (SharedPrefs.getVip() || freeCount > 0) {
                            // The dialog only chooses the target format; formatListener starts the
                            // job once a format is selected.
                            formatDialog.setTarget(resFile);
                            formatDialog.show();
                        }else{
                            showVipDialog();
                        }
                        break;
                    case FROM_STEREO_SYNTHESIS:
                            // Nothing is processed here. The chosen file is returned to the caller
                            // as the "data" result.
                            setResult(RESULT_OK, new Intent().putExtra("data", resFile));
                            finish();
                        break;
                    case FROM_STEREO_SEPARATE:
                        freeCount = SharedPrefs.getFreeCount();
                        if (SharedPrefs.getVip() || freeCount > 0) {
                            loadingDialog.start();
                            converter = new ConvertSubscriber(LocalAudioSearchActivity.this);
                            converter.outputPaths.addAll(AudioProcessor.separateStereo(resFile.getPath(), converter));
                        } else{
                            showVipDialog();
                        }
                        break;
                    case FROM_STEREO_SURROUND:
                        ToastUtil.show("待开发...");
                        break;
                }
            }
        });
    }

    /**
     * Records are stored as one string joined with ":::". For example, "rain:::piano" gives
     * ["rain", "piano"], and an empty string gives an empty list. Each call returns a new mutable
     * list.
     */
    private List<String> searchRecords() {
        String records = SharedPrefs.getSearchRecord();
        return TextUtils.isEmpty(records) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(records.split(":::")));
    }

    /**
     * Rebuilds the record list from storage each time it is called. Tapping a record puts it in
     * the search box, and the TextWatcher then runs the search.
     */
    private void showSearchRecords() {
        final List<String> records = searchRecords();
        SearchRecordAdapter recordAdapter = new SearchRecordAdapter(this, records);
        recordAdapter.setClickListener(new AudioRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                binding.searchInput.setText(records.get(position));
            }
        });
        RecyclerView recordList = findViewById(R.id.record_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
    }

   /**
    * Held so that both payment success paths can dismiss these dialogs.
    */
   private  Dialog vipDialog;//购买VIP对话框
   private  Dialog payDialog;//购买音频弹窗
    /**
     * Set by showVipDialog and read by showPayDialog, so the VIP dialog must have been shown
     * first.
     */
    private Double price;
    /**
     * Builds a new bottom-aligned, full-width dialog on each call. The price comes from the stored
     * once-price and falls back to 0.99 when that string is empty; for example, a stored "1.5" is
     * shown as "￥1.5".
     */
    private void showVipDialog() {
        vipDialog = new Dialog(this, 2131689472);
        View view = View.inflate(this, 2131493027, null);
        vipDialog.setContentView(view);
        Window window = vipDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vipDialog.show();
        view.findViewById(R.id.tv_kaitong_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocalAudioSearchActivity.this, VipActivity.class));
            }
        });
        vipDialog.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the "xiaomi" channel the user is sent to the login screen unless the
                // getCooike flag is set, and otherwise pays through the platform SDK. Every other
                // channel opens the pay dialog.
                if (AppConfig.CHANNEL.equals("xiaomi")) {
                    if (!SharedPrefs.getCooike()){
                        startActivity(new Intent(LocalAudioSearchActivity.this, XiaomiLoginActivity.class));
                    } else {
                        payWithXiaomi();
                    }
                } else {
                    showPayDialog();
                }
            }
        });
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_oringe_buy = view.findViewById(R.id.tv_oringe_buy);
        // The original-price view is hidden, though its text is still set below.
        tv_oringe_buy.setVisibility(View.GONE);
        if (SharedPrefs.getOncePrice().equals("")) {
            price = 0.99;
        } else {
            price = Double.parseDouble(SharedPrefs.getOncePrice());
        }
        tv_money.setText("￥" + price);
        tv_oringe_buy.setText("￥" + price);
    }

    /**
     * The price is shown with two decimals, so 0.99 shows as "0.99" and 1.5 as "1.50". The two
     * option rows swap their images to mark which one is picked, and the pay button sends the same
     * formatted price to wxOrder or alipayOrder.
     */
    private void showPayDialog() {
        useWxPay = true;
        payDialog = new Dialog(this, 2131689472);
        View view = View.inflate(this, 2131493034, null);
        payDialog.setContentView(view);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payDialog.show();

        TextView tvPayPrice = view.findViewById(R.id.tvPayPrice);
        tvPayPrice.setText("支付金额："+ "￥" + new DecimalFormat("0.00").format(price));

        ImageView wechatImg = view.findViewById(R.id.img_wechat);
        ImageView alipayImg = view.findViewById(R.id.img_alipay);
        view.findViewById(R.id.rlWachat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images are swapped only when the choice actually changes.
                if (!useWxPay) {
                    wechatImg.setImageResource(2131231179);
                    alipayImg.setImageResource(2131231272);
                    useWxPay = true;
                }
            }
        });
        view.findViewById(R.id.rlAlipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useWxPay) {
                    wechatImg.setImageResource(2131231272);
                    alipayImg.setImageResource(2131231179);
                    useWxPay = false;
                }
            }
        });
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useWxPay) {
                    // The loginFial callback routes to the login screen.
                    UserUtil.wxOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, LocalAudioSearchActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                } else {
                    UserUtil.alipayOrder("orderNumber", new DecimalFormat("0.00").format(price), 101, LocalAudioSearchActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void loginFial() {
                            RouterUtil.navigate("/qihe/LoginActivity");
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the format conversion with the stored bit rate plus a "k" suffix (for example 128
     * becomes "128k") and the stored sampling rate. savePath is then set to the first output path,
     * which onFinish uses to decide whether to open the file; it is read after addAll, so that
     * list must not be empty.
     */
    private AudioFormatDialog.OnFormatSelectedListener formatListener = new AudioFormatDialog.OnFormatSelectedListener() {
        @Override
        public void onFormatSelected(String newFormat, AudioFile audioFile) {
            loadingDialog.start();
            converter = new ConvertSubscriber(LocalAudioSearchActivity.this);
            converter.outputPaths.addAll(AudioProcessor.convertFormat(audioFile.getPath(), newFormat, SharedPrefs.getBitRateS() + "k", SharedPrefs.getSamplingRateS(), converter));
            savePath = converter.outputPaths.get(0);
        }
    };

    /**
     * Files checked so far, kept across searches and matched by path.
     */
    private List<AudioFile> chosenList = new ArrayList<>();

    /**
     * 更新被选中列表
     */
    private void updateChosenList(AudioFile bean) {
        if (null == bean || TextUtils.isEmpty(bean.getPath())) {
            return;
        }
        if (bean.isHasChose()) {
            boolean containFlag = false;
            for (AudioFile item : chosenList) {
                if (bean.getPath().equals(item.getPath())) {
                    containFlag = true;
                    break;
                }
            }
            if (!containFlag) {
                chosenList.add(bean);
            }
        } else {
            int index = -1;
            for (int i = 0; i < chosenList.size(); i++) {
                if (bean.getPath().equals(chosenList.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                chosenList.remove(index);
            }
        }
    }

    /**
     * Disposes any running search and unregisters from EventBus, undoing what initData and
     * loadAudioList set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Output path of the last format conversion, set only in formatListener.
     */
    private String savePath;

    /**
     * 转换对象
     */
    public static class ConvertSubscriber extends RxFFmpegSubscriber {

        private WeakReference<LocalAudioSearchActivity> activityWeakReference;
        public List<String> outputPaths;

        ConvertSubscriber(LocalAudioSearchActivity activity) {
            this.activityWeakReference = new WeakReference<LocalAudioSearchActivity>(activity);
            this.outputPaths = new ArrayList<>();
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            LocalAudioSearchActivity activity = activityWeakReference.get();
            if (null != activity) {
                // Displayed progress is capped at 90, so 95 shows as 90, until onFinish closes the
                // dialog.
                activity.loadingDialog.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            LocalAudioSearchActivity activity = activityWeakReference.get();
            if (null != activity) {
                activity.loadingDialog.finish("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LocalAudioSearchActivity activity = activityWeakReference.get();
            if (null != activity) {
                activity.loadingDialog.finish("出错了, " + message);
            }
        }

        /**
         * Closes the dialog. If there are outputs, it lowers the free count, opens the converted
         * file for format conversion unless the save path is under either of the two listed app
         * data folders, and media-scans every output.
         */
        @Override
        public void onFinish() {
            final LocalAudioSearchActivity activity = activityWeakReference.get();
            if (null != activity) {
                activity.loadingDialog.finish(null);
                if (null != outputPaths && outputPaths.size() > 0) {
                    String[] filePaths = new String[outputPaths.size()];
                    outputPaths.toArray(filePaths);
                    // The count drops once per finished job, whatever the number of output files,
                    // and never for VIP users or at 0.
                    if (!SharedPrefs.getVip() && SharedPrefs.getFreeCount() > 0) {
                        int freeCount = SharedPrefs.getFreeCount();
                        SharedPrefs.setFreeCount(freeCount - 1);
                    }
                    // 来自转格式界面且保存路径不在微信、QQ目录下时
                    if (activity.fromPath == LocalAudioActivity.AudioSource.FROM_FORMAT_CONVERSION &&
                            !activity.savePath.contains("Android/data/com.tencent.mm") &&
                                !activity.savePath.contains("Android/data/com.tencent.mobileqq")
                    ) {
                        AudioLauncher.openAudio(activity, activity.savePath, null);
                    }
                    // Counts scan callbacks down and posts the message only after the last one;
                    // with two files it goes 2, 1, 0 and posts once. An AtomicInteger is used
                    // because scan callbacks may arrive off the main thread.
                    final AtomicInteger remaining = new AtomicInteger(filePaths.length);
                    MediaScannerConnection.scanFile(activity, filePaths, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (remaining.decrementAndGet() == 0) {
                                EventBus.getDefault().post("转换完成2");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Only the scan-complete message triggers a toast, two follow-up
     * messages and navigation to the main screen. The follow-up strings this method posts reach it
     * again and are ignored by the equals check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("转换完成2")) {
            ToastUtil.show("保存成功");
            EventBus.getDefault().post("音频");
            EventBus.getDefault().post("去音频");
            RouterUtil.navigate("/qihe/MainActivity");
        }
    }

    /**
     * This screen turns off all three ad kinds offered by the base class.
     */
    @Override
    public boolean isShowNativeAd() {
        return false;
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
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    public void verteAdSuceess() {

    }

    /**
     * On success it shows a toast, dismisses whichever purchase dialogs are showing and posts
     * "登录成功".
     */
    @Override
    public void setAlipaySuccess(boolean result) {
        super.setAlipaySuccess(result);
        ToastUtil.show("支付成功");
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        EventBus.getDefault().post("登录成功");
    }

    /**
     * Sends a single-quantity purchase of a fixed product code with a random UUID as the order id.
     * The success steps, the same as in setAlipaySuccess, run only when the callback code is
     * -4006; any other code does nothing.
     */
    private void payWithXiaomi() {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        miBuyInfo.setProductCode("voiceday8085");
        miBuyInfo.setQuantity(1);
        MiCommplatform.getInstance().miUniPay(this, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code, String s) {
                if (code == -4006) {
                    ToastUtil.show("支付成功");
                    if (vipDialog != null && vipDialog.isShowing()) {
                        vipDialog.dismiss();
                    }
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.dismiss();
                    }
                    EventBus.getDefault().post("登录成功");
                }
            }
        });
    }
}
