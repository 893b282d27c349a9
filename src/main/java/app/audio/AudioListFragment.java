/*
 * Lists audio files in two tabs, favorites and all, and plays them with one MediaPlayer. A
 * ScanTask thread refills favorites and allItems, then picks displayList (the tab shown) and
 * playlist (the queue being played), and posts the view updates back through handler. Taps on rows
 * go through the listeners that refreshList attaches to playAt, which calls playFile to load the
 * file and start playback; playFile also starts, once, the progress thread in run(), which polls
 * the player every 500 ms. playMode decides how next, previous and onCompletion choose the next
 * index, and SharedPrefs stores it. EventBus string messages trigger a rescan or a pause, and
 * onDestroy unregisters, ends polling and releases the player.
 */
package app.audio;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.SharedPrefs;
import common.ToastUtil;

import com.sytenia.videoparsemusic.MainActivity;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.ui.activity.AudioLiatActivity;
import com.sytenia.videoparsemusic.ui.activity.AudioSearchActivity;
import com.sytenia.videoparsemusic.view.InputDialog;
import com.sytenia.videoparsemusic.view.TimerDialog;

import com.sytenia.videoparsemusic.util.FileOpenUtils;
import util.FileUtil2;

import bean.AudioItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.AudioAdapter;
import adapter.PlaylistAdapter;

public class AudioListFragment extends Fragment implements
        MediaPlayer.OnCompletionListener, //音频播放完成事件
        Runnable { //线程
    private MainActivity mainActivity;
    TextView favTabText, allTabText;//收藏、全部
    private View favTabIndicator;//收藏线
    private View allTabIndicator;//全部线
    private RecyclerView recyclerView;//列表
    private AudioAdapter audioAdapter; //列表适配器
    private ImageView playIcon; //播放/暂停
    private SeekBar seekBar;//播放进度
    private TextView timeText;
    private TextView titleText;//音频标题
    private TextView artistText;//音频歌手
    private LinearLayout contentLayout;
    RelativeLayout emptyView;
    private PlaylistAdapter playlistAdapter; //播放列表适配器
    private SeekBar playerSeekBar;
    private ImageView modeIcon,
            playerModeIcon, playerPlayIcon;

    private TextView storageText;
    private TextView modeText, playerModeText;
    private TextView playerArtistText,
            playerTitleText,
            playerDurationText,
            playerTimeText;
    /**
     * Refilled in place by ScanTask; DeleteConfirmListener and the favorite toggle also edit it
     * directly, which is why it is package-private.
     */
    List<AudioItem> allItems = new ArrayList<>();//全部
    /**
     * Holds a reference to favorites or allItems (or to displayList from previous/next), never a
     * separate list, so removing through it also removes from that list.
     */
    private List<AudioItem> playlist; //播放列表
    private MediaPlayer mediaPlayer;
    private Thread progressThread;
    /**
     * Loop flag for run(); playFile sets it to true and onDestroy clears it.
     */
    private boolean progressRunning;
    private TimerDialog loadingDialog;//扫描音频时显示加载框
    /**
     * Bound to the looper of the thread that builds the fragment; ScanTask posts its view updates
     * through it.
     */
    private Handler handler = new Handler();
    List<AudioItem> favorites = new ArrayList<>();//收藏播放列表
    List<AudioItem> displayList;//要展示的列表 收藏\全部
    private AudioItem currentAudio;//当前播放的音频
    //是否显示收藏列表
    boolean showingFavorites = true, inCurrentTab = true;
    //播放模式
    private int playMode = 0;
    private String[] modeNames = {"随机播放", "列表循环", "单曲循环"};

    private int[] modeIconsPlay = {R.mipmap.mode_random_play, R.mipmap.mode_list_play, R.mipmap.mode_single_play};
    private int[] modeIconsList = {R.mipmap.mode_random, R.mipmap.mode_list, R.mipmap.mode_single};
    //当前播放列表的index
    int currentIndex = 0;
    //去掉后缀的文件名
    private String currentFileName;
    //当前是否正在播放
    private boolean isPlaying = false;

    /**
     * playAt sets it to true before each attempt and playFile clears it when loading throws, so
     * playAt can read the result afterwards.
     */
    private boolean playSucceeded = true;//播放是否成功
    private View rootView;
    private MainActivity hostActivity;
    /**
     * True while a ScanTask is running; showLoadingIfNeeded reads it.
     */
    private boolean loading= false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio_list, container, false);
        //从MainActivity获取权限状态
        mainActivity = (MainActivity) getActivity();
        // Paired with the unregister in onDestroy; it must come before any EventBus message can
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The polling loop in run() sees this within one 500 ms sleep and exits.
        progressRunning = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Set to null after release, so a later play() goes through playAt and playFile builds
            // a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (rotateAnimator != null) {
            pauseRotation();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
    //初始化组件
    private void initViews() {
        hostActivity = (MainActivity) getActivity();
        //获取存储路径
        storageText = rootView.findViewById(R.id.storage);
        storageText.setText("全部音频文件存储在：" + FileUtil2.allAudioDir);//默认storage路径为全部
        // Read before the mode label and icon below, because both index their arrays with
        // playMode.
        playMode = SharedPrefs.getPlayMode();

        loadingDialog = new TimerDialog(rootView.getContext());
        rootView.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the host activity reports isPower; the extra tells the search
                // screen which tab was visible.
                if (!hostActivity.isPower) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), AudioSearchActivity.class);
                if (showingFavorites) {
                    intent.putExtra("type", "收藏");
                } else {
                    intent.putExtra("type", "全部");
                }
                startActivity(intent);
            }
        });
        emptyView = rootView.findViewById(R.id.emptyLayout);//首页空布局
        contentLayout = rootView.findViewById(R.id.contentLayout);//首页内容布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());//线性列表
        recyclerView = rootView.findViewById(R.id.recyclerView);//首页列表
        recyclerView.setLayoutManager(layoutManager);//设置为线性列表
        modeIcon = rootView.findViewById(R.id.mode);//播放模式图标
        modeText = rootView.findViewById(R.id.modeText);//播放模式文字
        modeText.setText(modeNames[playMode]);//播放模式名称
        modeIcon.setImageDrawable(getResources().getDrawable(modeIconsPlay[playMode]));//播放模式图标

        //点击播放模式事件
        rootView.findViewById(R.id.changeMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0→1→2→0; for example 2 becomes 0 and 1 becomes 2. The same cycle is
                // repeated in the player panel.
                if (playMode > 1) {
                    playMode = 0;
                } else {
                    playMode++;
                }
                modeText.setText(modeNames[playMode]);
                modeIcon.setImageDrawable(getResources().getDrawable(modeIconsPlay[playMode]));
                //同步到播放器面板
                if (playerModeText != null) {
                    playerModeText.setText(modeNames[playMode]);
                    playerModeIcon.setImageDrawable(getResources().getDrawable(modeIconsList[playMode]));
                }
                SharedPrefs.setPlayMode(playMode);
            }
        });
        //打开音频列表页面
        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mainActivity.isPower) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), AudioLiatActivity.class);
                if (showingFavorites) {
                    intent.putExtra("type", "\u6536\u85cf");//收藏
                } else {
                    intent.putExtra("type", "\u5168\u90e8");//全部
                }
                startActivity(intent);
            }
        });
        favTabText = rootView.findViewById(R.id.favTabText);//显示收藏
        favTabIndicator = rootView.findViewById(R.id.favTabIndicator);//点击收藏时显示红线
        allTabText = rootView.findViewById(R.id.allTabText);//显示全部
        allTabIndicator = rootView.findViewById(R.id.allTabIndicator);//点击全部时显示红线
        //点击收藏tab事件
        rootView.findViewById(R.id.tabFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching from the all tab. If the queue is allItems, no row is
                // highlighted (-1). Otherwise currentAudio is found in favorites by file name, the
                // last match winning, and that row is highlighted.
                if (!showingFavorites) {
                    storageText.setText("收藏音频文件存储在：" + FileUtil2.favoriteAudioDir);//收藏路径
                    favTabText.setTextColor(Color.parseColor("#FFFF5084"));//改变样式
                    favTabIndicator.setVisibility(View.VISIBLE);
                    allTabText.setTextColor(Color.parseColor("#FF333333"));
                    allTabIndicator.setVisibility(View.GONE);
                    displayList = favorites;//当前要展示的列表
                    if (!inCurrentTab) {
                        refreshList(-1);//刷新
                    } else {
                        for (int i = 0; i < displayList.size(); i++) {
                            if (displayList.get(i).getFileName() != null && currentAudio.getFileName() != null) {
                                if (displayList.get(i).getFileName().equals(currentAudio.getFileName())) {
                                    currentIndex = i;
                                }
                            }
                        }
                        refreshList(currentIndex);
                    }
                    showingFavorites = true;
                }
            }
        });
        //点击全部tab事件
        rootView.findViewById(R.id.tabAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the favorites tab. The all tab holds the queue only when inCurrentTab
                // is false, so that case searches for currentAudio by file name and the other case
                // highlights nothing.
                if (showingFavorites) {
                    storageText.setText("全部音频文件存储在：" + FileUtil2.allAudioDir);
                    favTabText.setTextColor(Color.parseColor("#FF333333"));
                    favTabIndicator.setVisibility(View.GONE);
                    allTabText.setTextColor(Color.parseColor("#FFFF5084"));
                    allTabIndicator.setVisibility(View.VISIBLE);
                    displayList = allItems;
                    if (inCurrentTab) {//是否展示当前列表
                        refreshList(-1);
                    } else {
                        for (int i = 0; i < displayList.size(); i++) {
                            if (displayList.get(i).getFileName() != null && currentAudio.getFileName() != null) {
                                if (displayList.get(i).getFileName().equals(currentAudio.getFileName())) {
                                    currentIndex = i;
                                }
                            }
                        }
                        refreshList(currentIndex);
                    }
                    showingFavorites = false;
                }
            }
        });
        //点击播放面板事件(弹出播放面板)
        rootView.findViewById(R.id.playStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel reads playlist.get(currentIndex) at once, so it opens only when the
                // queue is non-empty; the playlist button below uses the same guard.
                if (playlist == null || playlist.size() == 0) {
                    return;
                }
                showPlayerPanel();
            }
        });
        //点击列表事件(弹出播放列表面板)
        rootView.findViewById(R.id.list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playlist == null || playlist.size() == 0) {
                    return;
                }
                showPlaylistDialog();
            }
        });
        playIcon = rootView.findViewById(R.id.play);//播放
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the visible list rather than the queue; play() with no player yet starts
                // playlist at currentIndex.
                if (displayList == null || displayList.size() == 0) {
                    return;
                }
                if (isPlaying) {
                    pause();
                } else {
                    play();
                }
            }
        });
        titleText = rootView.findViewById(R.id.title);
        artistText = rootView.findViewById(R.id.artist);
        //点击上一首事件
        rootView.findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果播放队列是空的,使用展示的列表
                if (playlist == null || playlist.size() == 0) {
                    // When nothing is queued yet, the visible tab becomes the queue by reference.
                    playlist = displayList;
                }
                if (playlist == null || playlist.size() == 0) {
                    ToastUtil.show("播放列表为空");
                    return;
                }
                // Random mode picks from 0 to size-1, because Math.random() is below 1. Otherwise
                // the index steps back and wraps, e.g. size 5: 0 → -1 → 4.
                if (playMode == 0) {
                    currentIndex = (int) (Math.random() * playlist.size());
                } else {
                    currentIndex--;
                    if (currentIndex == -1) {
                        currentIndex = playlist.size() - 1;
                    }
                }
                playAt(currentIndex);
            }
        });
        //点击播放下一首事件
        rootView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果播放队列为空,使用展示的列表
                if (playlist == null || playlist.size() == 0) {
                    playlist = displayList;
                }
                if (playlist == null || playlist.size() == 0) {
                    ToastUtil.show("播放列表为空");
                    return;
                }
                // Random mode picks as in previous; otherwise the index steps forward and wraps,
                // e.g. size 5: 4 → 5 → 0.
                if (playMode == 0) {
                    currentIndex = (int) (Math.random() * playlist.size());
                } else {
                    currentIndex++;
                    if (currentIndex == playlist.size()) {
                        currentIndex = 0;
                    }
                }
                playAt(currentIndex);
            }
        });

        seekBar = rootView.findViewById(R.id.seekBar);
        timeText = rootView.findViewById(com.alipay.sdk.R.id.time);
        //SeekBar拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for the progress that run() posts, so the label follows
                // both.
                if (mediaPlayer != null) {
                    timeText.setText(FileUtil2.formatTime(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the finger lifts, instead of on every progress change during a
                // drag.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        Log.e("isPower--->", hostActivity.isPower + "");
        // The first scan runs without the loading dialog and only with storage permission;
        // startScan is the path that shows the dialog.
        if (hasStoragePermission()) {
            new ScanTask().start();
        }
    }
    //启动扫描
    private void startScan() {
        //从MainActivity获取权限状态
        if (((MainActivity) getActivity()).isPower) {
            loadingDialog.show();
            new ScanTask().start();
        } else {
            Toast.makeText(rootView.getContext(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs off the main thread. It clears and refills the existing lists in place, so displayList,
     * playlist and the adapters keep pointing at the same objects. It sets loading and
     * currentIndex here, and all view work is posted to handler at the end.
     */
    class ScanTask extends Thread {
        @Override
        public void run() {
            loading = true;
            //清空两个列表
            favorites.clear();
            allItems.clear();
            //扫描本地音频文件
            FileUtil2.scanAudio(rootView.getContext(), favorites, allItems);

            //收藏列表不为空时处理列表
            if (favorites != null && favorites.size() != 0) {
                FileUtil2.processAudioList(favorites);
            }
            //全部列表不为空时处理列表
            if (allItems != null && allItems.size() != 0) {
                FileUtil2.processAudioList(allItems);
            }
            //是否显示收藏列表
            if (showingFavorites) {
                displayList = favorites;//收藏列表
            } else {
                displayList = allItems;//全部列表
            }
            // The queue follows inCurrentTab, the list last played from, not the visible tab.
            if (inCurrentTab) {
                playlist = favorites;
            } else {
                playlist = allItems;
            }
            //没有当前音频时默认第一项
            if (currentAudio == null && playlist.size() != 0) {
                currentAudio = playlist.get(0);
            }
            //查找当前音频在播放列表中的位置
            if (playlist != null && playlist.size() != 0) {
                // Finds currentAudio again by file name after the rescan, the last match winning;
                // if it is not found, currentIndex keeps its old value.
                for (int i = 0; i < playlist.size(); i++) {
                    if (playlist.get(i).getFileName() != null && currentAudio.getFileName() != null) {
                        if (playlist.get(i).getFileName().equals(currentAudio.getFileName())) {
                            currentIndex = i;
                        }
                    }
                }
            }
            Runnable updateUi = new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    favTabText.setText("收藏（" + favorites.size() + "）");
                    allTabText.setText("全部（" + allItems.size() + "）");

                    loadingDialog.dismiss();
                    //显示或隐藏空布局
                    if (displayList == null || displayList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        //是否展示当前列表
                        if (displayList == playlist) {
                            refreshList(currentIndex);
                        } else {
                            refreshList(-1);
                        }
                    }
                    // With an empty queue, pause() resets the play icons and the isPlaying flag.
                    if (playlist.size() == 0) {
                        pause();
                    }
                    if (showingFavorites) {
                        storageText.setText("收藏音频文件存储在：" + FileUtil2.favoriteAudioDir);
                        favTabText.setTextColor(Color.parseColor("#FFFF5084"));
                        favTabIndicator.setVisibility(View.VISIBLE);
                        allTabText.setTextColor(Color.parseColor("#FF333333"));
                        allTabIndicator.setVisibility(View.GONE);
                    } else {
                        storageText.setText("全部音频文件存储在：" + FileUtil2.allAudioDir);
                        favTabText.setTextColor(Color.parseColor("#FF333333"));
                        favTabIndicator.setVisibility(View.GONE);
                        allTabText.setTextColor(Color.parseColor("#FFFF5084"));
                        allTabIndicator.setVisibility(View.VISIBLE);
                    }
                }
            };
            handler.post(updateUi);
        }
    }

    //判断是否有权限
    public boolean hasStoragePermission() {
        //安卓11申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and later need all-files access.
            if (Environment.isExternalStorageManager()) {
                return true;
            } else return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] PERMISSION = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Android 6 to 10 need both runtime permissions; -1 is
            // PackageManager.PERMISSION_DENIED. Older versions fall through to false.
            if (getActivity().checkSelfPermission(PERMISSION[0]) == -1 ||//选0就是写权限，选1就是读权限
                    getActivity().checkSelfPermission(PERMISSION[1]) == -1) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    //初始化列表
    final void refreshList(int selectedIndex) {
        if (currentAudio != null) {
            titleText.setText(currentAudio.getFileName());
            artistText.setText(currentAudio.getArtist());
        }
        //设置适配器
        audioAdapter = new AudioAdapter(rootView.getContext(), displayList, null, false, selectedIndex, true);
        //显示或隐藏空布局
        if (displayList == null || displayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);//显示空布局
            contentLayout.setVisibility(View.GONE);//隐藏内容布局
        } else {
            emptyView.setVisibility(View.GONE);//隐藏空布局
            contentLayout.setVisibility(View.VISIBLE);//显示内容布局
        }
        recyclerView.setAdapter(audioAdapter);//设置适配器
        audioAdapter.setPlaying(isPlaying);
        //列表点击事件
        audioAdapter.setItemClickListener(new AudioAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row makes the visible tab the queue and records which one in
                // inCurrentTab before playAt, so position indexes the list that was tapped.
                if (showingFavorites) {
                    playlist = favorites;
                    inCurrentTab = true;
                } else {
                    playlist = allItems;
                    inCurrentTab = false;
                }
                playAt(position);
            }
        });
        //弹出列表事件
        audioAdapter.setItemMenuListener(new AudioAdapter.ItemMenuListener() {
            @Override
            public void onItemMenu(int position) {
                if (position >= 0) {
                    showItemMenu(true, position);
                }
            }
        });
        //收藏/取消收藏事件
        audioAdapter.setItemLongClickListener(new AudioAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // Toggles favorite. A favorited item has its copy deleted at favoritePath plus its
                // file name; any other item is copied there and then passed to the media scanner.
                // The lists are updated only when the file operation succeeds.
                AudioItem itemAdd = displayList.get(position);
                String filePath = itemAdd.getFilePath();
                //已收藏
                if (itemAdd.isFavorite()) {
                    // Refuses only when the all tab is visible, the queue is allItems and the row
                    // is currentIndex, that is, the playing item.
                    if (showingFavorites || inCurrentTab || currentIndex != position) {
                        if (FileUtil2.deleteFile(FileUtil2.favoritePath + itemAdd.getFileName())) {//file---->collect
                            ToastUtil.show("取消收藏成功");
                            if (showingFavorites) {
                                // On the favorites tab the item stays in favorites with its flag
                                // cleared, and any allItems entries with the same file name are
                                // removed.
                                for (int i = 0; i < allItems.size(); i++) {
                                    if (itemAdd.getFileName().equals(allItems.get(i).getFileName())) {
                                        allItems.remove(i);
                                    }
                                }
                                favorites.get(position).setFavorite(false);
                                displayList.get(position).setFavorite(false);
                            } else {
                                //删除了全部列表的收藏
                                allItems.remove(itemAdd);
                                displayList.remove(itemAdd);
                                for (int i = 0; i < favorites.size(); i++) {
                                    if (favorites.get(i).getFileName().equals(itemAdd.getFileName())) {
                                        favorites.get(i).setFavorite(false);
                                    }
                                }
                            }
                            audioAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("取消收藏失败");
                        }
                    } else {
                        ToastUtil.show("当前音频正在播放,取消收藏失败");
                        return;
                    }
                } else {//未收藏
                    if (FileUtil2.copyFile(filePath, FileUtil2.favoritePath + itemAdd.getFileName())) {
                        ToastUtil.show("收藏成功");
                        // On the favorites tab the item is flagged and appended to allItems; on
                        // the all tab it is flagged and appended to favorites and to displayList.
                        if (showingFavorites) {
                            favorites.get(position).setFavorite(true);
                            allItems.add(displayList.get(position));
                            displayList.get(position).setFavorite(true);
                        } else {//全部
                            allItems.get(position).setFavorite(true);
                            favorites.add(displayList.get(position));
                            displayList.add(displayList.get(position));
                        }
                        audioAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(FileUtil2.favoritePath + itemAdd.getFileName()))
                            //扫描刷新复制后的文件
                            MediaScannerConnection.scanFile(rootView.getContext(), new String[]{FileUtil2.favoritePath + itemAdd.getFileName()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {/* do nothing */}
                                    });
                    } else {
                        ToastUtil.show("收藏失败");
                    }
                }
                //更新收藏列表和全部列表的计数显示
                favTabText.setText("收藏（" + favorites.size() + "）");
                allTabText.setText("全部（" + allItems.size() + "）");
            }
        });
    }

    /**
     * Shared by startRotation, pauseRotation, resumeRotation and onDestroy; each opening of the
     * player panel replaces it.
     */
    private ObjectAnimator rotateAnimator;

    //启动旋转动画：
    private void startRotation(ImageView discView) {
        // 创建一个旋转动画对象
        rotateAnimator = ObjectAnimator.ofFloat(discView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000); // 设置旋转一圈的时间，单位为毫秒
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 设置匀速旋转
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 设置旋转无限循环
        rotateAnimator.start(); // 启动动画
    }

    //点击显示列表播放
    private void playAt(int index) {
        //如果播放队列为空，直接退出
        if (playlist == null || playlist.size() == 0) {
            return;
        }
        // Reset before playFile so a failure from an earlier attempt does not carry over.
        playSucceeded = true;
        //播放当前第index首
        if (index < playlist.size()) {
            playFile(playlist.get(index).getFilePath());
        }
        currentAudio = playlist.get(index);
        //更新播放界面的标题和歌手
        titleText.setText(currentAudio.getFileName());
        artistText.setText(currentAudio.getArtist());
        // The panel title fields exist only after the player panel has been opened.
        if (playerTitleText != null) {
            playerTitleText.setText(currentAudio.getFileName());
            playerArtistText.setText(currentAudio.getFileName());
        }
        currentIndex = index;
        audioAdapter.setCurrentIndex(index);
        // Icons and isPlaying change only on a state change: a success while already playing
        // leaves them alone, and a failure always shows the play icons.
        if (playSucceeded) {
            if (!isPlaying) {
                if (playerPlayIcon != null) {
                    playerPlayIcon.setImageResource(R.mipmap.stop_music_button);
                }
                playIcon.setImageResource(R.mipmap.stop);
                isPlaying = true;
                audioAdapter.setPlaying(true);
            }
        } else {
            if (playerPlayIcon != null) {
                playerPlayIcon.setImageResource(R.mipmap.play_music_button);
            }
            playIcon.setImageResource(R.mipmap.play);
            isPlaying = false;
            audioAdapter.setPlaying(false);
        }
    }

    //显示播放列表
    private void showPlaylistDialog() {
        //创建底部弹出的对话框
        Dialog dialog = new Dialog(getContext(), R.style.dialog_80);
        //加载弹窗布局
        View view = View.inflate(getContext(), R.layout.dialog_play_listo, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //宽充满屏幕 高适配内容
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //显示弹窗
        dialog.show();
        RecyclerView recyclerView = view.findViewById(R.id.playlistRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        ImageView imgMode = dialog.findViewById(R.id.imgMode);
        imgMode.setImageResource(modeIconsList[playMode]);
        TextView countText = view.findViewById(R.id.count);
        countText.setText(modeNames[playMode] + "(" + playlist.size() + ")");//列表数量
        playlistAdapter = new PlaylistAdapter(rootView.getContext(), playlist, currentIndex);
        recyclerView.setAdapter(playlistAdapter);//设置列表适配器
        recyclerView.scrollToPosition(currentIndex);//滚动到当前位置
        playlistAdapter.setItemClickListener(new PlaylistAdapter.PlaylistItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Plays the chosen queue position, then closes the dialog.
                playAt(position);
                dialog.dismiss();
            }
        });
        //删除播放列表
        playlistAdapter.setItemRemoveListener(new PlaylistAdapter.PlaylistItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The playing item cannot be removed. Removal goes through playlist, so it also
                // removes the item from favorites or allItems, whichever the queue refers to.
                if (position == currentIndex) {
                    ToastUtil.show("当前音频正在播放");
                } else {
                    playlist.remove(position);
                    playlistAdapter.notifyDataSetChanged();
                }
                //重置列表数字
                countText.setText(modeNames[playMode] + "(" + playlist.size() + ")");
            }
        });
    }

    /**
     * File name of the item whose menu is open; the rename handler reads it later.
     */
    private String tempName;


    /**
     * fromList true means position indexes the visible tab's list (from a row menu); false means
     * it indexes the queue (from the player panel's more button), and in that case rename and
     * delete are hidden.
     */
    private void showItemMenu(boolean fromList, int position) {
        final AudioItem selectedItem;
        if (fromList) {
            if (showingFavorites) {
                selectedItem = favorites.get(position);
            } else {
                selectedItem = allItems.get(position);
            }
        } else {
            selectedItem = playlist.get(position);
        }

        //创建底部弹出的对话框
        Dialog dialog = new Dialog(getContext(), R.style.dialog_80);
        //加载弹窗布局
        View view = View.inflate(getContext(), R.layout.dialog_playing_menu, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //宽充满屏幕 高适配内容
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //显示弹窗
        dialog.show();

        tempName = selectedItem.getFileName();
        TextView filename = view.findViewById(R.id.title);
        filename.setText(tempName);

        //更名
        LinearLayout itemRename = view.findViewById(R.id.itemRename);
        if (fromList) {
            itemRename.setVisibility(View.VISIBLE);
        } else {
            itemRename.setVisibility(View.GONE);
        }
        itemRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showingFavorites) {
                    // The item is playing when the visible tab is the queue and position equals
                    // currentIndex; renaming it then is refused.
                    if (inCurrentTab && position == currentIndex) {
                        ToastUtil.show("重命名失败,当前音频正在播放");
                        return;
                    }
                } else {
                    if (!inCurrentTab && position == currentIndex) {
                        ToastUtil.show("重命名失败,当前音频正在播放");
                        return;
                    }
                }
                //弹出输入框
                if (tempName.contains(".")) {
                    currentFileName = tempName.replace(tempName.substring(tempName.lastIndexOf("."), tempName.length()), "");
                } else {
                    currentFileName = tempName;
                }

                new InputDialog(getContext(), currentFileName, !showingFavorites)
                        .withListener(new InputDialog.InputListener() {
                            @Override
                            public void onNameEntered(String chooseName) {

                                // The new name keeps the old extension. The result codes follow
                                // the toasts below: 0 renamed, 5 name exists, 4 unchanged, 3
                                // empty, anything else failed.
                                int result = FileUtil2.renameFile(selectedItem.getFilePath(), chooseName + "." + FileUtil2.getExtension(selectedItem.getFileName()));
                                if (result == 0) {
                                    String oldPath = selectedItem.getFilePath();
                                    String oldName = selectedItem.getFileName();
                                    // 更新列表UI
                                    String newName = oldName.replace(oldName.substring(0, oldName.lastIndexOf(".")), chooseName);
                                    String newPath = oldPath.replace(oldPath.substring(oldPath.lastIndexOf("/") + 1, oldPath.lastIndexOf(".")), chooseName);
                                    selectedItem.setFileName(newName);
                                    selectedItem.setFilePath(newPath);
                                    audioAdapter.notifyDataSetChanged();
                                    //扫描刷新
                                    MediaScannerConnection.scanFile(getActivity(), new String[]{newPath}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {
                                                    ToastUtil.show("更名成功");}
                                            });
                                    dialog.dismiss();
                                } else if (result == 5) {
                                    ToastUtil.show("该文件名已存在");
                                } else if (result == 4) {
                                    ToastUtil.show("文件名没有改变");
                                } else if (result == 3) {
                                    ToastUtil.show("文件名不能空");
                                } else {
                                    ToastUtil.show("更名失败");
                                }
                            }

                            @Override
                            public void onClose() {
                            }
                        }).show();
            }
        });

        //打开方式
        view.findViewById(R.id.itemOpenWith).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so this player does not keep running while another app opens the
                // file.
                dialog.dismiss();
                //暂停
                if (isPlaying) {
                    pause();
                }
                FileOpenUtils.openFile(v.getContext(), selectedItem.getFilePath());
            }
        });

        //分享
        view.findViewById(R.id.itemShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileUtil2.shareFile(getActivity(), selectedItem.getFilePath());
            }
        });
        //设置铃声
        view.findViewById(R.id.itemSetAsRing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileUtil2.setAsRingtone(getActivity(), selectedItem.getFilePath());
            }
        });

        //删除
        LinearLayout itemDelete = view.findViewById(R.id.itemDelete);
        if (fromList) {
            itemDelete.setVisibility(View.VISIBLE);
        } else {
            itemDelete.setVisibility(View.GONE);
        }
        // Deletion is handed to DeleteMenuListener with the item and position captured now; it
        // asks for confirmation.
        itemDelete.setOnClickListener(new DeleteMenuListener(this, dialog, selectedItem, position));
    }


    //弹出播放器面板
    private void showPlayerPanel() {
        //创建全屏样式的对话框
        Dialog dialog = new Dialog(getContext(), R.style.dialog_80);
        //加载弹窗布局
        View view = View.inflate(getContext(), R.layout.dialog_playing, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //宽高充满屏幕
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //显示弹窗
        dialog.show();
        //关闭当前dialog
        view.findViewById(R.id.backPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //旋转的图标
        ImageView layoutDisc = view.findViewById(R.id.layoutDisc);
        playerSeekBar = view.findViewById(R.id.playerSeekBar);
        playerTimeText = view.findViewById(R.id.playerTime);
        playerDurationText = view.findViewById(R.id.duration);
        playerTitleText = view.findViewById(R.id.playerTitle);
        playerArtistText = view.findViewById(R.id.playerArtist);
        // Safe only because the callers open the panel when playlist is non-empty.
        playerTitleText.setText(playlist.get(currentIndex).getFileName());//标题
        playerArtistText.setText(playlist.get(currentIndex).getFileName());//标题
        playerPlayIcon = view.findViewById(R.id.play);


        //旋转
        startRotation(layoutDisc);
        if (isPlaying) {
            playerPlayIcon.setImageResource(R.mipmap.stop_music_button);
        } else {
            playerPlayIcon.setImageResource(R.mipmap.play_music_button);
            //停止图片的旋转
            pauseRotation();
        }
        //点击弹窗图标时进行旋转
        playerPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback and keeps the panel icon and the disc rotation in step.
                if (isPlaying) {
                    pause();
                    pauseRotation();
                    playerPlayIcon.setImageResource(R.mipmap.play_music_button);
                    pauseRotation();
                } else {
                    playerPlayIcon.setImageResource(R.mipmap.stop_music_button);
                    play();
                    resumeRotation();
                }
            }
        });
        //点击进度条跳转播放
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null) {
                    playerTimeText.setText(FileUtil2.formatTime(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Like the main seek bar, the player seeks only when the drag ends.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // Registered on the fragment's own layout, not on the dialog, and replaced each time the
        // panel opens; it also drives the panel icon and rotation.
        rootView.findViewById(R.id.playControl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    playerPlayIcon.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.play_music_button));
                    pause();
                    pauseRotation();
                } else {
                    playerPlayIcon.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.stop_music_button));
                    play();
                    resumeRotation();
                }
            }
        });
        //上一首
        view.findViewById(R.id.playerPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stepping as the main previous and next buttons, without the fallback to
                // displayList, since the panel opens only with a non-empty queue.
                if (playMode == 0) {
                    currentIndex = (int) (Math.random() * playlist.size());
                } else {
                    currentIndex--;
                    if (currentIndex == -1) {
                        currentIndex = playlist.size() - 1;
                    }
                }
                playAt(currentIndex);
            }
        });
        //下一首
        view.findViewById(R.id.playerNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playMode == 0) {
                    currentIndex = (int) (Math.random() * playlist.size());
                } else {
                    currentIndex++;
                    if (currentIndex == playlist.size()) {
                        currentIndex = 0;
                    }
                }
                playAt(currentIndex);
            }
        });

        playerModeIcon = view.findViewById(R.id.playerMode);
        playerModeText = view.findViewById(R.id.playerModeText);
        playerModeText.setText(modeNames[playMode]);
        playerModeIcon.setImageDrawable(getResources().getDrawable(modeIconsList[playMode]));
        //播放模式
        view.findViewById(R.id.imgMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 0→1→2→0 cycle as the main mode button; it updates both sets of views and
                // saves the mode.
                if (playMode > 1) {
                    playMode = 0;
                } else {
                    playMode++;
                }
                modeText.setText(modeNames[playMode]);
                modeIcon.setImageDrawable(getResources().getDrawable(modeIconsPlay[playMode]));

                //同步到播放器面板
                playerModeText.setText(modeNames[playMode]);
                playerModeIcon.setImageDrawable(getResources().getDrawable(modeIconsList[playMode]));
                SharedPrefs.setPlayMode(playMode);

            }
        });

        //播放列表
        view.findViewById(R.id.list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaylistDialog();
            }
        });
        //更多
        view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu for the current queue item; fromList false hides rename and
                // delete.
                if (currentIndex >= 0) {
                    showItemMenu(false, currentIndex);
                }
            }
        });
    }
    //继续旋转动画
    private void resumeRotation() {
        // start() plays the animator again from its starting angle.
        if (rotateAnimator != null) {
            // 继续动画
            rotateAnimator.start();
        }
    }

    private void play() {
        // With no player yet, the current queue item is started through playAt; otherwise the
        // paused player resumes.
        if (mediaPlayer == null) {
            playAt(currentIndex);
        } else {
            mediaPlayer.start();
        }
        if (playerPlayIcon != null) {
            playerPlayIcon.setImageResource(R.mipmap.stop_music_button);
        }
        playIcon.setImageDrawable(rootView.getContext().getResources().getDrawable(R.mipmap.stop));
        isPlaying = true;
        audioAdapter.setPlaying(isPlaying);
        pauseRotation();
    }
    //播放文件
    private void playFile(String filepath){
        // The player is created once, and the completion listener is attached only then.
        if(mediaPlayer==null){
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset() returns the player to the idle state so a new data source can be set. prepare()
        // is synchronous and blocks the calling thread until the file is ready. Any exception
        // clears playSucceeded, which playAt checks after this returns.
        try {
            //加载指定音乐
            mediaPlayer.reset();
            //指定音频流的类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(filepath);
            //准备
            mediaPlayer.prepare();
            //开始播放音乐
            mediaPlayer.start();
        } catch (Exception e) {
            playSucceeded=false;
            e.printStackTrace();
        }
        // The display starts from zero until run() posts the first real position.
        seekBar.setProgress(0);
        timeText.setText("00:00");
        progressRunning= true;
        // At most one polling thread is started; later calls only set progressRunning.
        if(progressThread==null){
            progressThread=new Thread(this);
            progressThread.start();
        }
    }
    /**
     * Lets the host show the loading dialog again if a scan is still running.
     */
    public void showLoadingIfNeeded(){
        if(loading){
            loadingDialog.show();
        }
    }
    /**
     * Delivered on the main thread. "获取权限" or "音频" starts a rescan, and "播放" pauses playback if it
     * is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if(message.equals("获取权限")||message.equals("音频")) {
            // 获取到广播发送的数据
            startScan();
        }else if(message.equals("播放")) {
            if(isPlaying){
                pause();
            }
        }
    }

    private void pauseRotation() {
        if (rotateAnimator != null) {
            // reverse() followed by end() stops the endlessly repeating animation at once.
            rotateAnimator.reverse();//立即停止反向动画
            rotateAnimator.end();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (playMode) {
            case 0:
                currentIndex = (int) (Math.random() * playlist.size());
                playAt(currentIndex);
                break;
            case 1:
                currentIndex++;
                if (currentIndex == playlist.size()) currentIndex = 0;
                playAt(currentIndex);
                break;
            case 2:
                playAt(currentIndex);
                break;
        }
    }

    //暂停
    public void pause(){
        playIcon.setImageDrawable(rootView.getContext().getResources().getDrawable(R.mipmap.play));
        isPlaying=false;
        if(audioAdapter!=null){
            audioAdapter.setPlaying(isPlaying);
        }
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
        if(playerPlayIcon!=null){
            playerPlayIcon.setImageResource(R.mipmap.play_music_button);
        }
        pauseRotation();
    }




    /**
     * Body of the progress thread: while progressRunning is set, it reads duration and position
     * off the main thread every 500 ms. It posts them through timeText to both seek bars and time
     * labels; the values are copied to final locals for the posted Runnable.
     */
    @Override
    public void run() {
        try{
            while(progressRunning){
                if(mediaPlayer!=null) {
                    final long duration = mediaPlayer.getDuration();
                    final long current = mediaPlayer.getCurrentPosition();
                    timeText.post(new Runnable() {
                        @Override
                        public void run() {
                            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                            Date durationData = new Date(duration);
                            seekBar.setMax((int) duration);
                            seekBar.setProgress((int) current);
                            String timeStr = format.format(new Date(current));
                            timeText.setText(FileUtil2.formatTime(current));
                            //刷新弹出的面板
                            if (playerSeekBar != null) {
                                playerSeekBar.setMax((int) duration);
                                playerSeekBar.setProgress((int) current);
                            }
                            if (playerTimeText != null) {
                                playerTimeText.setText(FileUtil2.formatTime(current));
                            }
                            if (playerDurationText != null) {
                                playerDurationText.setText("/" + FileUtil2.formatTime(duration));
                            }
                        }
                    });
                }
                Thread.sleep(500);
            }
        }catch(InterruptedException e){
            e.printStackTrace();
        }
    }
}
