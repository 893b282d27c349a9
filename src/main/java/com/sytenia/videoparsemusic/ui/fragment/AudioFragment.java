/*
 * Lists the device's audio files under two tabs, all and collected, and plays them through a
 * single MediaPlayer, with a full-screen player dialog, a play-queue dialog and a per-item action
 * sheet on top. AudioLoadThread scans storage off the main thread and posts its results through
 * handler, which fills allAudios and collectedAudios, chooses displayedAudios and playQueue, and
 * calls refreshList to rebuild the row adapter. Tracks start through playAt, which calls playAudio
 * and then updates the labels. A polling thread running run() posts the player's position to both
 * seek bars every 500 ms. playQueueIsAll records which list playQueue points to, and tab switches,
 * deletes and favorite changes adjust playIndex to match. EventBus messages trigger a rescan or a
 * pause, and onDestroy stops the polling loop and releases the player.
 */
package com.sytenia.videoparsemusic.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenia.videoparsemusic.MainActivity;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.adapter.AudioRecycleAdapter;
import com.sytenia.videoparsemusic.adapter.PlayListAdapter;
import bean.AudioItem;
import util.FileUtil2;
import com.sytenia.videoparsemusic.util.FileOpenUtils;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioSearchActivity;
import com.sytenia.videoparsemusic.view.LoadingDialog;
import com.sytenia.videoparsemusic.view.InputDialog;
import app.common.SharedPrefs;
import app.common.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//音频列表界面
public class AudioFragment extends Fragment implements MediaPlayer.OnCompletionListener, Runnable {

    private View rootView;              //音频视图
    private TextView pathText;          //文件夹路径
    private ImageView playButton;       //播放暂停按钮
    private TextView titleText;         //音频文件名
    private TextView sizeText;          //音频大小
    private TextView timeText;          //音频播放进度
    private SeekBar progressBar;        //进度条
    private TextView allTabText;        //所有音频tab
    private View allTabIndicator;       //所有音频指示器
    private TextView collectTabText;    //收藏音频tab
    private View collectTabIndicator;   //收藏音频指示器
    private RecyclerView recyclerView;  //列表
    private AudioRecycleAdapter audioAdapter;   //列表适配器
    private TextView playModeText;      //播放模式文本
    private ImageView playModeIcon;     //播放模式图标
    /**
     * True while the UI shows the playing state. startPlayback and playAt set it, pausePlayback
     * clears it, and the adapter and dialog icons are kept in step with it.
     */
    private boolean playing = false;    //播放状态
    /**
     * The list object itself is never reassigned. The loader clears and refills it in place, so
     * every alias held by displayedAudios or playQueue sees the new contents.
     */
    private List<AudioItem> allAudios = new ArrayList<>();              //所有音频
    /**
     * Holds a reference to allAudios or to collectedAudios, not a copy, so removing or editing
     * through it changes the tab's list directly.
     */
    private List<AudioItem> displayedAudios;    //当前显示的列表
    private List<AudioItem> collectedAudios = new ArrayList<>();        //收藏的音频
    private AudioItem currentAudio;     //当前播放的音频
    private boolean showingAll = true;  //当前显示的是否是所有的
    private PlayListAdapter playListAdapter;
    private LoadingDialog loadingDialog;    //加载框
    /**
     * Set when AudioLoadThread starts and cleared in the runnable it posts. showLoading reads it
     * to decide whether a scan is still in flight.
     */
    private boolean loadingAudios = false;
    /**
     * playAt resets this to true before each attempt, and playAudio sets it to false when
     * setDataSource, prepare or start throws. playAt then reads it to choose the playing or paused
     * icons.
     */
    private boolean playable = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment.
     * AudioLoadThread posts its results through it so that the list and view updates run on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Indexed by playMode, like playModeIcons and playModeIconsDark, so all three arrays must keep
     * the same order and the same length of three.
     */
    private String[] playModeNames = {"随机播放", "列表循环", "单曲循环"};
    private int playMode = 0;   //播放模式 0随机，1列表循环，2单曲循环
    /**
     * Created lazily by playAudio and released and set to null in onDestroy. The polling loop and
     * onDestroy touch it only inside synchronized(this), so the poll never sees it half-released.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Started at most once, on the first playAudio call. The same loop then serves every later
     * track until progressRunning goes false.
     */
    private Thread progressThread;
    private boolean progressRunning = false;
    /**
     * Index of the current track in playQueue. The previous and next buttons, onCompletion, the
     * dialogs and the delete handlers all step or shift it.
     */
    private int playIndex = 0;
    private List<AudioItem> playQueue;  //播放列表
    /**
     * Tells whether playQueue currently aliases allAudios or collectedAudios. Tab clicks, the
     * favorite toggle, rename and delete compare it with showingAll to decide whether the visible
     * list is the one being played.
     */
    private boolean playQueueIsAll = true;  //播放列表是不是所有的列表
    private int[] playModeIcons = {R.drawable.suiji_icon_b, R.drawable.xunhuan_icon_b, R.drawable.danqu_icon_b};
    /**
     * Dark versions of the mode icons, used inside the player and queue dialogs. The light set
     * above is used in the fragment's own bar.
     */
    private int[] playModeIconsDark = {R.drawable.suiji_icon_black, R.drawable.xunhuan_icon_black, R.drawable.danqu_icon_black};
    private RelativeLayout emptyView;
    private LinearLayout contentLayout;
    /**
     * mainActivity and hostActivity are the same host cast twice. Both are read only for the
     * isPower flag, which gates scanning and opening the other screens.
     */
    private MainActivity mainActivity;
    private MainActivity hostActivity;
    /**
     * Name of the item shown in the most recent action sheet. The rename handler strips its
     * extension to prefill the input.
     */
    private String currentFileName;
    private String renameBaseName;

    /**
     * Spins the cover image in the player dialog. It is replaced on every startRotation call and
     * cleared in onDestroy.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * These dialog view fields stay null until showPlayDialog assigns them. They are not cleared
     * when the dialog closes, so later progress, title and icon updates keep writing to the last
     * dialog's views.
     */
    private TextView dialogTitleText;
    private TextView dialogSubtitleText;
    private SeekBar dialogProgressBar;
    private TextView dialogTimeText;
    private TextView dialogDurationText;
    private ImageView dialogPlayIcon;
    private ImageView dialogModeIcon;
    private TextView dialogModeText;

    /**
     * Inflates the layout, registers with EventBus and wires the views. The registration here
     * pairs with the unregister in onDestroy, not onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //填充布局
        rootView=inflater.inflate(R.layout.fragment_audio,container,false);
        mainActivity= (MainActivity) getActivity();
        EventBus.getDefault().register(this);//注册eventBus
        //初始化视图
       initViews();
        return rootView;
    }
    /**
     * Finds every view, attaches the click and seek listeners, and starts the first scan only when
     * the host reports isPower. Without that flag, the list stays empty until a permission message
     * reaches onMessageEvent.
     */
    private void initViews() {
        hostActivity=(MainActivity)getActivity();
        //初始化音频视图
        pathText=(TextView)rootView.findViewById(R.id.patn_tv);
        //显示音频文件的存储路径
        pathText.setText("全部音频文件存储在："+FileUtil2.allAudioDir);
        // The stored mode is used directly as an array index below, so it must be 0, 1 or 2.
        playMode= SharedPrefs.getPlayType();
        loadingDialog=new LoadingDialog(rootView.getContext());
        //跳转音频搜索
        rootView.findViewById(R.id.audio_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless the host has its isPower flag set. The type extra carries
                // the collected label while the all tab is showing, and the all label otherwise.
                if (hostActivity.isPower){
                    Intent intent=new Intent(v.getContext(), LocalAudioSearchActivity.class);
                    if(showingAll){
                        intent.putExtra("type","收藏");
                    }else {
                        intent.putExtra("type","全部");
                    }
                    startActivity(intent);
                }
            }
        });
        //暂未有音频文件显示
        emptyView=(RelativeLayout)rootView.findViewById(R.id.audio_empty);
        //有音频文件时，内容布局
        contentLayout=(LinearLayout)rootView.findViewById(R.id.audio_ll);
        //列表
        recyclerView=(RecyclerView) rootView.findViewById(R.id.audio_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        //设置播放模式
        playModeIcon=(ImageView) rootView.findViewById(R.id.play_order_image);
        playModeText=(TextView)rootView.findViewById(R.id.play_order_text);
        playModeText.setText(playModeNames[playMode]);
        playModeIcon.setImageDrawable(getResources().getDrawable(playModeIcons[playMode]));
        // Cycles the mode 0 → 1 → 2 → 0: with playMode at 2 the test is true and it resets to 0.
        // The new mode is mirrored into the player dialog if it has been opened, then persisted.
        rootView.findViewById(R.id.play_order_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playMode>1){
                    playMode=0;
                }else {
                    playMode++;
                }
                playModeText.setText(playModeNames[playMode]);
                playModeIcon.setImageDrawable(getResources().getDrawable(playModeIcons[playMode]));
                // dialogModeText is non-null only after showPlayDialog has run once, so this
                // guards against the dialog never having been opened.
                if (dialogModeText!=null){
                    dialogModeText.setText(playModeNames[playMode]);
                    dialogModeIcon.setImageDrawable(getResources().getDrawable(playModeIconsDark[playMode]));
                }
                SharedPrefs.setPlayType(playMode);
            }
        });
        //跳转列表界面
        rootView.findViewById(R.id.liat_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local audio screen with the same inverted type extra as the search
                // button, again only when isPower is set.
                if (mainActivity.isPower){
                    Intent intent=new Intent(v.getContext(), LocalAudioActivity.class);
                    if(showingAll){
                        intent.putExtra("type","收藏");
                    }else {
                        intent.putExtra("type","全部");
                    }
                    startActivity(intent);
                }
            }
        });
        // 全部音频的tab
        allTabText=(TextView)rootView.findViewById(R.id.all_tv);
        allTabIndicator=rootView.findViewById(R.id.all_v);
        collectTabText=(TextView)rootView.findViewById(R.id.collect_tv);
        collectTabIndicator=rootView.findViewById(R.id.collect_v);
        //点击全部
        rootView.findViewById(R.id.all_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!showingAll){
                    pathText.setText("全部音频文件存储在："+FileUtil2.allAudioDir);
                    allTabText.setTextColor(Color.parseColor("#FFFF5084"));
                    allTabIndicator.setVisibility(View.VISIBLE);
                    collectTabText.setTextColor(Color.parseColor("#FF333333"));
                    collectTabIndicator.setVisibility(View.GONE);
                    displayedAudios=allAudios;
                    if(!playQueueIsAll){
                        refreshList(-1);
                    }else {
                        for (int i=0;i<displayedAudios.size();i++) {
                            if (displayedAudios.get(i).getName()!=null&&currentAudio.getName()!=null){
                                if(displayedAudios.get(i).getName().equals(currentAudio.getName())){
                                    playIndex=i;
                                }
                            }
                        }
                        refreshList(playIndex);
                    }
                    showingAll=true;
                }
            }
        });
        //点击收藏
        rootView.findViewById(R.id.collect_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showingAll) {
                    pathText.setText("收藏音频文件存储在："+FileUtil2.favoriteAudioDir);
                    allTabText.setTextColor(Color.parseColor("#FF333333"));
                    allTabIndicator.setVisibility(View.GONE);
                    collectTabText.setTextColor(Color.parseColor("#FFFF5084"));
                    collectTabIndicator.setVisibility(View.VISIBLE);
                    displayedAudios=collectedAudios;
                    if(playQueueIsAll){
                        refreshList(-1);
                    }else {
                        for (int i=0;i<displayedAudios.size();i++) {
                            if (displayedAudios.get(i).getName()!=null&&currentAudio.getName()!=null){
                                if(displayedAudios.get(i).getName().equals(currentAudio.getName())){
                                    playIndex=i;
                                }
                            }
                        }
                        refreshList(playIndex);
                    }
                    showingAll=false;
                }
            }
        });
        //点击播放列表小图标，显示播放界面对话框
        rootView.findViewById(R.id.play_list1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playQueue!=null&&playQueue.size()!=0){
                    showPlayDialog();
                }
            }
        });
        //点击播放列表大图标
        rootView.findViewById(R.id.play_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playQueue!=null&&playQueue.size()!=0){
                    showPlayListDialog();
                }
            }
        });
        //点击音频 暂停与播放
        playButton=(ImageView)rootView.findViewById(R.id.play_start);
        // Ignores taps while the visible list is empty. Otherwise it toggles between resuming and
        // pausing based on the playing flag.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayedAudios==null||displayedAudios.size()==0){
                    return;
                }
                if (!playing){
                    startPlayback();
                }else {
                    pausePlayback();
                }
            }
        });

        //文件名称
        titleText=(TextView)rootView.findViewById(R.id.name);
        //文件大小
        sizeText=(TextView)rootView.findViewById(R.id.size);
        //上一曲
        rootView.findViewById(R.id.last_song).setOnClickListener(new View.OnClickListener() {
            // Falls back to the visible list when the queue is missing or empty. Mode 0 picks a
            // random index in [0, size), since (int)(Math.random()*size) truncates. The other
            // modes step back and wrap: from 0 the index goes to -1 and then to size-1, which is 4
            // for 5 tracks.
            @Override
            public void onClick(View v) {
                if (playQueue==null||playQueue.size()==0){
                    playQueue=displayedAudios;
                }
                if(playQueue!=null&&playQueue.size()!=0){
                    if (playMode==0){
                        playIndex=(int) (Math.random()*playQueue.size());
                    }else {
                        playIndex--;
                        if (playIndex==-1){
                            playIndex=playQueue.size()-1;
                        }
                    }
                    playAt(playIndex);
                }else {
                    ToastUtil.show("播放列表为空");
                }
            }
        });
        //下一曲
        rootView.findViewById(R.id.next_song).setOnClickListener(new View.OnClickListener() {
            // Same fallback as the previous button. Modes 1 and 2 step forward and wrap: with 5
            // tracks, index 4 becomes 5 and then 0. Mode 0 picks a random track.
            @Override
            public void onClick(View v) {
                if (playQueue==null||playQueue.size()==0){
                    playQueue=displayedAudios;
                }
                if(playQueue!=null&&playQueue.size()!=0){
                    if (playMode==0){
                        playIndex=(int) (Math.random()*playQueue.size());
                    }else {
                        playIndex++;
                        if (playIndex==playQueue.size()){
                            playIndex=0;
                        }
                    }
                    playAt(playIndex);
                }else {
                    ToastUtil.show("播放列表为空");
                }
            }
        });
        //进度条
        progressBar=(SeekBar)rootView.findViewById(R.id.seek_bar);
        //进度时间
        timeText=(TextView)rootView.findViewById(R.id.time);
        // The bar's max is set to the duration in milliseconds by the polling loop. Its progress
        // is therefore a position in ms, which onStopTrackingTouch passes straight to seekTo.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for the poll's own setProgress calls as well as for drags, so the time
                // label tracks the thumb while the user drags.
                if(mediaPlayer!=null){
                    timeText.setText(FileUtil2.formatTime(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mediaPlayer!=null){
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        //初始化数据
        if(hostActivity.isPower) {
            new AudioLoadThread().start();
        }
    }
    /**
     * Shows the loading dialog only while a scan is still running, so a call after the scan has
     * finished does nothing.
     */
    public void showLoading(){
        if (loadingAudios){
            loadingDialog.show();
        }
    }
    //播放拿到数据源的音频
    private void playAudio(String path) {
        if(mediaPlayer==null) {
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        try{
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception ex){
            playable=false;
            ex.printStackTrace();
        }
        //设置进度条进度为0，进度时间为0
        progressBar.setProgress(0);
        timeText.setText("00:00");
        progressRunning=true;
        // Setting progressRunning keeps the existing loop alive. A new thread is created only on
        // the very first playback.
        if(progressThread==null) {
            progressThread=new Thread(this);
            progressThread.start();
        }

    }
    //音频播放结束，根据播放模式自动播放下一个音频
    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (playMode){
            case 0:
                playIndex=(int) (Math.random()*playQueue.size());
                playAt(playIndex);
                break;
            case 1:
                playIndex++;
                if (playIndex==playQueue.size()){
                    playIndex=0;
                }
                playAt(playIndex);
                break;
            case 2:
                playAt(playIndex);
                break;
        }
    }
    //进度条的数据
    @Override
    public void run() {
        try{
            while(progressRunning){
                synchronized (this) {
                if(mediaPlayer!=null){
                    // Duration and position are in milliseconds and are narrowed to int for the
                    // SeekBar. That holds for tracks up to about 24 days.
                    final long duration=mediaPlayer.getDuration();
                    final long position=mediaPlayer.getCurrentPosition();
                    timeText.post(new Runnable() {
                        @Override
                        public void run() {
                            SimpleDateFormat format =new SimpleDateFormat("mm:ss");
                            new Date(duration);
                            progressBar.setMax((int)duration);
                            progressBar.setProgress((int)position);
                            format.format(new Date(position));
                            timeText.setText(FileUtil2.formatTime(position));
                            // The dialog views exist only once showPlayDialog has run, hence the
                            // null checks.
                            if(dialogProgressBar!=null){
                                dialogProgressBar.setMax((int)duration);
                                dialogProgressBar.setProgress((int)position);
                            }
                            if (dialogTimeText!=null){
                                dialogTimeText.setText(FileUtil2.formatTime(position));
                            }
                            if (dialogDurationText!=null){
                                // Shown after the elapsed time, for example "/03:25" next to
                                // "01:10".
                                dialogDurationText.setText("/"+FileUtil2.formatTime(duration));
                            }
                        }

                    });
                }
                }
                // Sleeps outside the lock, so onDestroy can take the lock between polls.
                Thread.sleep(500);
            }

        }catch(InterruptedException e){
            e.printStackTrace();
        }
    }
    //暂停播放
    public void pausePlayback() {
        playButton.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable.stop_icon3));
        playing=false;
        if(audioAdapter!=null) {
            audioAdapter.setPlaying(playing);
        }
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
        }
        if (dialogPlayIcon!=null){
            dialogPlayIcon.setImageResource(R.drawable.start_icon);
        }
        stopRotation();
    }
    //继续播放
    private void startPlayback(){
        if (mediaPlayer==null){
            playAt(playIndex);
        }else {
            mediaPlayer.start();
        }
        if (dialogPlayIcon!=null){
            dialogPlayIcon.setImageResource(R.drawable.stop_icon);
        }
        playButton.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable.start_icon3));
        playing=true;
        audioAdapter.setPlaying(playing);
        stopRotation();
    }
    //重新加载音频文件
    private void reloadAudio() {
        if(((MainActivity)getActivity()).isPower) {
            loadingDialog.show();
            new AudioLoadThread().start();
        }else {
            Toast.makeText(rootView.getContext(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        }

    }
    //音频加载线程
    class AudioLoadThread extends Thread{
        @Override
        public void run(){
            loadingAudios=true;
            final List<AudioItem> scannedAll=new ArrayList<>();
            final List<AudioItem> scannedCollected=new ArrayList<>();
            FileUtil2.scanAudio(rootView.getContext(), scannedCollected, scannedAll);
            if(scannedAll.size()!=0){
                FileUtil2.processAudioList(scannedAll);
            }
            if(scannedCollected.size()!=0){
                FileUtil2.processAudioList(scannedCollected);
            }

            // Everything from here on touches views and the shared lists, so it runs through
            // handler rather than on the scanning thread.
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    // Clearing and refilling in place keeps the list identities, so playQueue and
                    // displayedAudios can be re-pointed below by reference, and the equality test
                    // further down stays meaningful.
                    allAudios.clear();
                    allAudios.addAll(scannedAll);
                    collectedAudios.clear();
                    collectedAudios.addAll(scannedCollected);
                    if(showingAll){
                        displayedAudios=allAudios;
                    }else {
                        displayedAudios=collectedAudios;
                    }
                    if(playQueueIsAll){
                        playQueue=allAudios;
                    }else {
                        playQueue=collectedAudios;
                    }

                    // On the first load nothing has played yet, so the head of the queue becomes
                    // the current track that the title bar shows.
                    if(currentAudio==null&&playQueue.size()!=0) {
                        currentAudio=playQueue.get(0);
                    }
                    // Re-finds the current track by name in the reloaded queue. The last match
                    // wins, and if there is no match playIndex keeps its old value.
                    if(playQueue!=null&&playQueue.size()!=0){
                        for (int i=0;i<playQueue.size();i++) {
                            if (playQueue.get(i).getName()!=null&&currentAudio.getName()!=null){
                                if(playQueue.get(i).getName().equals(currentAudio.getName())){
                                    playIndex=i;
                                }
                            }
                        }
                    }
                    loadingAudios=false;
                    allTabText.setText("全部（"+allAudios.size()+"）");
                    collectTabText.setText("收藏（"+collectedAudios.size()+"）");
                    loadingDialog.dismiss();
                    if(displayedAudios==null||displayedAudios.size()==0) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }else {
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // A reference comparison. The current row is highlighted only when the
                        // visible tab is the list being played.
                        if(displayedAudios==playQueue){
                            refreshList(playIndex);
                        }else {
                            refreshList(-1);

                        }
                    }
                    // An empty queue leaves nothing to resume, so the UI is forced into the paused
                    // state.
                    if(playQueue.size()==0){
                        pausePlayback();
                    }
                    // Reapplies the tab colors, indicators and path text for whichever tab is
                    // showing, because the scan may have been started from either tab.
                    if(showingAll){
                        pathText.setText("全部音频文件存储在："+FileUtil2.allAudioDir);
                        allTabText.setTextColor(Color.parseColor("#FFFF5084"));
                        allTabIndicator.setVisibility(View.VISIBLE);
                        collectTabText.setTextColor(Color.parseColor("#FF333333"));
                        collectTabIndicator.setVisibility(View.GONE);
                    }else {
                        pathText.setText("收藏音频文件存储在："+FileUtil2.favoriteAudioDir);
                        allTabText.setTextColor(Color.parseColor("#FF333333"));
                        allTabIndicator.setVisibility(View.GONE);
                        collectTabText.setTextColor(Color.parseColor("#FFFF5084"));
                        collectTabIndicator.setVisibility(View.VISIBLE);
                    }
                }
            };
            handler.post(runnable);
        }
    }
    //刷新列表
    private void refreshList(final int position) {
        //更新当前音频的文件名称与文件大小
        if (currentAudio!=null){
            titleText.setText(currentAudio.getName());
            sizeText.setText(currentAudio.getSize());
        }
        audioAdapter=new AudioRecycleAdapter(rootView.getContext(),displayedAudios,null,false,position,true);
        if(displayedAudios==null||displayedAudios.size()==0) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(audioAdapter);
        audioAdapter.setPlaying(playing);
        //点击列表项
        audioAdapter.setItemClickListener(new AudioRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //播放列表切换为当前显示的列表
                if (showingAll){
                    playQueue=allAudios;
                    playQueueIsAll=true;
                }else {
                    playQueue=collectedAudios;
                    playQueueIsAll=false;
                }
                playAt(position);
            }
        });
        //点击更多
        audioAdapter.setSelectListener(new AudioRecycleAdapter.OnSelectListener() {
            // Negative positions are ignored. The action sheet is opened in list mode, with rename
            // and delete shown.
            @Override
            public void onSelect(int position) {
                if (position>=0){
                    showMoreDialog(true,position);
                }
            }
        });
        //收藏｜取消收藏
        audioAdapter.setFavoriteClickListener(new AudioRecycleAdapter.OnFavoriteClickListener() {
            // Toggles whether a row is collected by copying the file into the favorites folder or
            // deleting the copy there. The in-memory lists and the tab counts are then updated to
            // match. Unfavoriting is refused when the collected tab is both shown and being played
            // and the row is the current track.
            @Override
            public void onFavoriteClick(int position) {
                //点击的音频数据
                AudioItem audioItem= displayedAudios.get(position);
                //音频源地址
                String srcFilePath=audioItem.getPath();
                if (audioItem.isCollected()){//已收藏
                    //收藏列表中正在播放的音频不允许取消收藏
                    if (!showingAll&&!playQueueIsAll&&playIndex==position){
                        ToastUtil.show("当前音频正在播放,取消收藏失败");
                        return;
                    }
                    //删除收藏目录中的文件
                    if(FileUtil2.deleteFile(FileUtil2.favoritePath+audioItem.getName())){
                        ToastUtil.show("取消收藏成功");
                        if (showingAll){//全部列表中取消收藏
                            for (int i=0;i<collectedAudios.size();i++) {
                                if(audioItem.getName().equals(collectedAudios.get(i).getName())){
                                    collectedAudios.remove(i);
                                }
                            }
                            // On the all tab, allAudios and displayedAudios are the same list, so
                            // both lines clear the flag on the same item.
                            allAudios.get(position).setCollected(false);
                            displayedAudios.get(position).setCollected(false);
                        }else {//收藏列表中取消收藏
                            collectedAudios.remove(audioItem);
                            displayedAudios.remove(audioItem);
                            for (int i=0;i<allAudios.size();i++) {
                                if(allAudios.get(i).getName().equals(audioItem.getName())){
                                    allAudios.get(i).setCollected(false);
                                }
                            }
                        }
                        audioAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show("取消收藏失败");
                    }
                }else {//未收藏，添加收藏
                    //收藏的目标路径 + 文件名
                    if (FileUtil2.copyFile(srcFilePath,FileUtil2.favoritePath+audioItem.getName())){
                        //收藏成功
                        ToastUtil.show("收藏成功");
                        if (showingAll){//全部列表中收藏
                            allAudios.get(position).setCollected(true);
                            collectedAudios.add(displayedAudios.get(position));
                            displayedAudios.get(position).setCollected(true);
                        }else {//收藏列表收藏
                            collectedAudios.get(position).setCollected(true);
                            allAudios.add(displayedAudios.get(position));
                            displayedAudios.add(displayedAudios.get(position));
                        }
                        audioAdapter.notifyDataSetChanged();

                        //更新媒体库
                        if (!TextUtils.isEmpty((FileUtil2.favoritePath+audioItem.getName()))){
                            MediaScannerConnection.scanFile(rootView.getContext(), new String[]{FileUtil2.favoritePath+audioItem.getName()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                        }
                    }else {
                        ToastUtil.show("收藏失败");
                    }
                }
                //更新tab
                allTabText.setText("全部（"+allAudios.size()+"）");
                collectTabText.setText("收藏（"+collectedAudios.size()+"）");
            }
        });

    }
    //播放音频
    private void playAt(int position) {
        if (playQueue==null||playQueue.size()==0){
            return;
        }
        // Reset before the attempt, so that playable reflects only this call's playAudio result.
        playable=true;
        // An index at or past the queue size is ignored.
        if (position>=playQueue.size()) {
            return;
        }
        playAudio(playQueue.get(position).getPath());
        //设置当前音频，更新播放信息
        currentAudio=playQueue.get(position);
        titleText.setText(currentAudio.getName());
        sizeText.setText(currentAudio.getSize());
        if (dialogTitleText!=null){
            dialogTitleText.setText(currentAudio.getName());
            dialogSubtitleText.setText(currentAudio.getName());
        }
        playIndex=position;
        // The adapter shows displayedAudios, but this highlights by queue index. The two agree
        // when the visible tab is the queue.
        audioAdapter.setSelectedPosition(playIndex);
        // A successful start switches the icons to playing only if they are not already. A failure
        // always forces the paused icons and clears the playing flag.
        if (playable){
            if (!playing){
                if (dialogPlayIcon!=null){
                    dialogPlayIcon.setImageResource(R.drawable.stop_icon);
                }
                playButton.setImageResource(R.drawable.start_icon3);
                playing=true;
                audioAdapter.setPlaying(playing);
            }
        }else {
            if (dialogPlayIcon!=null){
                dialogPlayIcon.setImageResource(R.drawable.start_icon);
            }
            playButton.setImageResource(R.drawable.stop_icon3);
            playing=false;
            audioAdapter.setPlaying(playing);
        }
    }
    /**
     * Opens the full-screen player over the fragment. Its views are stored in fields so that
     * playAt, the polling loop and the mode button can update them while it is open. The caller
     * must have checked that playQueue is non-empty, because the title is read from
     * playQueue.get(playIndex).
     */
    private void showPlayDialog() {
        final Dialog dialog=new Dialog(getContext(), R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.play_dialog, null);
        dialog.setContentView(view);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        //关闭当前对话框
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView ii=(ImageView)view.findViewById(R.id.iv);
        dialogProgressBar=(SeekBar)view.findViewById(R.id.play_seek_bar);
        dialogTimeText=(TextView)view.findViewById(R.id.play_time);
        dialogDurationText=(TextView)view.findViewById(R.id.play_time1);
        dialogTitleText=(TextView)view.findViewById(R.id.play_name);
        dialogSubtitleText=(TextView)view.findViewById(R.id.play_name1);
        dialogTitleText.setText(playQueue.get(playIndex).getName());
        dialogSubtitleText.setText(playQueue.get(playIndex).getName());

        dialogPlayIcon=(ImageView)view.findViewById(R.id.play_start);
        // The cover always starts spinning and is stopped straight away if nothing is playing, so
        // a paused track shows a still cover.
        startRotation(ii);
        if (playing){
            dialogPlayIcon.setImageResource(R.drawable.stop_icon);
        }else {
            dialogPlayIcon.setImageResource(R.drawable.start_icon);
            stopRotation();
        }
        // Toggles playback from inside the dialog and starts or stops the cover spin with it.
        dialogPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing){
                    pausePlayback();
                    stopRotation();
                    dialogPlayIcon.setImageResource(R.drawable.start_icon);
                    stopRotation();
                }else {
                    dialogPlayIcon.setImageResource(R.drawable.stop_icon);
                    startPlayback();
                    resumeRotation();
                }
            }
        });
        // Same behavior as the main seek bar. Both bars are fed by the same polling loop and seek
        // the same player.
        dialogProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mediaPlayer!=null){
                    dialogTimeText.setText(FileUtil2.formatTime(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mediaPlayer!=null){
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        //点击音频 暂停与播放
        rootView.findViewById(R.id.play_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing){
                    dialogPlayIcon.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.start_icon));
                    pausePlayback();
                    stopRotation();
                }else {
                    dialogPlayIcon.setImageDrawable(v.getContext().getResources().getDrawable(R.drawable.stop_icon));
                    startPlayback();
                    resumeRotation();
                }
            }
        });

        //上一曲
        view.findViewById(R.id.play_s).setOnClickListener(new View.OnClickListener() {
            // Same stepping as the main previous button, with wrap from -1 to size-1, but without
            // the fallback for an empty queue.
            @Override
            public void onClick(View v) {
                if (playMode==0){
                    playIndex=(int) (Math.random()*playQueue.size());
                }else {
                    playIndex--;
                    if (playIndex==-1){
                        playIndex=playQueue.size()-1;
                    }
                }
                playAt(playIndex);
            }
        });
        //下一曲
        view.findViewById(R.id.play_x).setOnClickListener(new View.OnClickListener() {
            // Same as the main next button: it wraps at size back to 0, or picks a random track in
            // mode 0.
            @Override
            public void onClick(View v) {
                if (playMode==0){
                    playIndex=(int) (Math.random()*playQueue.size());
                }else {
                    playIndex++;
                    if (playIndex==playQueue.size()){
                        playIndex=0;
                    }
                }
                playAt(playIndex);
            }
        });
        //设置播放模式
        dialogModeIcon=(ImageView)view.findViewById(R.id.play_im);
        dialogModeText=(TextView)view.findViewById(R.id.play_tv);
        dialogModeText.setText(playModeNames[playMode]);
        dialogModeIcon.setImageDrawable(getResources().getDrawable(playModeIconsDark[playMode]));
        view.findViewById(R.id.play_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playMode>1){
                    playMode=0;
                }else {
                    playMode++;
                }
                playModeText.setText(playModeNames[playMode]);
                playModeIcon.setImageDrawable(getResources().getDrawable(playModeIcons[playMode]));

                dialogModeText.setText(playModeNames[playMode]);
                dialogModeIcon.setImageDrawable(getResources().getDrawable(playModeIconsDark[playMode]));
                SharedPrefs.setPlayType(playMode);
            }
        });

        view.findViewById(R.id.play_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayListDialog();
            }
        });
        // Opens the action sheet for the queue's current track. typeAll is false, which hides
        // rename and delete and makes position index playQueue.
        view.findViewById(R.id.play_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playIndex>=0){
                    showMoreDialog(false,playIndex);
                }
            }
        });
    }

    /**
     * Builds a new animator on each call: 0 to 360 degrees over 2000 ms at constant speed,
     * repeating indefinitely. It replaces whatever the field held before.
     */
    private void startRotation(ImageView cover){
        rotateAnimator=ObjectAnimator.ofFloat(cover,"rotation",new float[]{0,360});
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.start();
    }
    /**
     * Stops the spin if an animator exists. resumeRotation later calls start on the same animator,
     * which runs it again from 0 degrees.
     */
    private void stopRotation() {
        if (rotateAnimator!=null){
            rotateAnimator.reverse();
            rotateAnimator.end();
        }
    }

    private void resumeRotation(){
        if (rotateAnimator!=null){
            rotateAnimator.start();
        }
    }

    /**
     * Opens a bottom sheet listing playQueue with the current track highlighted and scrolled into
     * view. The header shows the mode name and the queue size, as in "name(12)". Tapping a row
     * plays it and closes the sheet.
     */
    private void showPlayListDialog() {
        final Dialog dialog=new Dialog(getContext(), R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.play_list_dialog, null);
        dialog.setContentView(view);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.play_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // Looked up through the dialog rather than the inflated view. Both reach the same content
        // once setContentView has run.
        ImageView i= (ImageView) dialog.findViewById(R.id.play_type);
        i.setImageResource(playModeIconsDark[playMode]);
        final TextView t= (TextView) view.findViewById(R.id.play_list_count);
        t.setText(playModeNames[playMode]+"("+playQueue.size()+")");

        playListAdapter=new PlayListAdapter(rootView.getContext(),playQueue,playIndex);
        rv.setAdapter(playListAdapter);
        rv.scrollToPosition(playIndex);
        playListAdapter.setItemClickListener(new PlayListAdapter.OnPlayItemClickListener() {
            @Override
            public void onPlayItemClick(int position) {
                playAt(position);
                dialog.dismiss();
            }
        });
        // Removing a row edits playQueue, which aliases allAudios or collectedAudios, so that
        // tab's list loses the entry as well. The file itself is not touched. The current track
        // cannot be removed. The header count is refreshed either way.
        playListAdapter.setDeleteListener(new PlayListAdapter.OnPlayItemDeleteListener() {
            @Override
            public void onPlayItemDelete(int position) {
                if (position==playIndex){
                    ToastUtil.show("当前音频正在播放");
                }else {
                    // Items after the removed one shift down on removal, so playIndex is
                    // decremented when the removed entry lies before it.
                    playQueue.remove(position);
                    if (position<playIndex){
                        playIndex--;
                    }
                    playListAdapter.notifyDataSetChanged();
                }
                t.setText(playModeNames[playMode]+"("+playQueue.size()+")");
            }
        });
    }

    /**
     * Opens the action sheet for one item. With typeAll true, position indexes the visible tab's
     * list and rename and delete are offered. With typeAll false, position indexes playQueue and
     * only open, share and path are shown.
     */
    private void showMoreDialog(final boolean typeAll, final int position) {
        final AudioItem audioItem;
        if (typeAll){
            if (showingAll){
                audioItem=allAudios.get(position);
            }else {
                audioItem=collectedAudios.get(position);
            }
        }else {
            audioItem=playQueue.get(position);
        }
        final  Dialog dialog=new Dialog(getContext(), R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.more_audio_dialog, null);
        dialog.setContentView(view);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Kept in a field so that the rename handler can build the name without its extension.
        currentFileName=audioItem.getName();
        ((TextView)view.findViewById(R.id.name)).setText(currentFileName);
        LinearLayout renameLL=(LinearLayout)view.findViewById(R.id.audio_rename);
        if (typeAll){
            renameLL.setVisibility(View.VISIBLE);
        }else {
            renameLL.setVisibility(View.GONE);
        }
        renameLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前显示的列表就是播放列表时，正在播放的音频不允许重命名
                if (showingAll){
                    if (playQueueIsAll&&position==playIndex){
                        ToastUtil.show("重命名失败,当前音频正在播放");
                        return;
                    }
                }else if (!playQueueIsAll&&position==playIndex){
                    ToastUtil.show("重命名失败,当前音频正在播放");
                    return;
                }
                // Strips the last extension before prefilling the input: "song.live.mp3" has its
                // last dot before "mp3", so ".mp3" is removed, leaving "song.live". A name with no
                // dot is used unchanged.
                if (currentFileName.contains(".")){
                    renameBaseName=currentFileName.replace(currentFileName.substring(currentFileName.lastIndexOf("."),currentFileName.length()),"");
                }else {
                    renameBaseName=currentFileName;
                }
                new InputDialog(getContext(), renameBaseName, !showingAll).withListener(new InputDialog.InputListener() {
                    @Override
                    public void onNameEntered(String newName) {
                        // The result codes map to the toasts below: 0 renamed, 5 name already
                        // taken, 4 name unchanged, 3 empty name, and any other value a generic
                        // failure.
                        int result = FileUtil2.renameFile(audioItem.getPath(), newName + "." + FileUtil2.getExtension(audioItem.getName()));
                        if(result==0){
                            String oldFilePath=audioItem.getPath();
                            String oldName=audioItem.getName();
                            // The row takes the name and folder renameFile gave the file. For
                            // example, "/a/song.mp3" renamed to "new" becomes "/a/new.mp3".
                            String newFileName=newName+"."+FileUtil2.getExtension(oldName);
                            String newFilePath=new File(new File(oldFilePath).getParentFile(),newFileName).getPath();
                            audioItem.setName(newFileName);
                            audioItem.setPath(newFilePath);
                            // The AudioItem is edited in place, so every list holding that object
                            // shows the new name after the adapter refresh.
                            audioAdapter.notifyDataSetChanged();
                            // Indexes the renamed file so the media library sees the new path. The
                            // success toast appears only once the scan completes.
                            MediaScannerConnection.scanFile(getActivity(),new String[]{newFilePath},null,new MediaScannerConnection.OnScanCompletedListener(){
                                @Override
                                public void onScanCompleted(String path,Uri uri){
                                    ToastUtil.show("更名成功");
                                }
                            });
                            // Only a successful rename closes the action sheet. On any error it
                            // stays open so the user can try again.
                            dialog.dismiss();
                        }else if(result==5){
                            ToastUtil.show("该文件名已存在");
                        }
                        else if(result==4){
                            ToastUtil.show("文件名没有改变");
                        }else if(result==3){
                            ToastUtil.show("文件名不能空");
                        }else {
                            ToastUtil.show("更名失败");
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                }).show();
            }
        });
        // Closes the sheet and pauses any current playback before handing the file to another app
        // to open.
        view.findViewById(R.id.audio_open_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (playing){
                    pausePlayback();
                }
                FileOpenUtils.openFile(v.getContext(),audioItem.getPath());
            }
        });
        // Closes the sheet and passes the item's path to FileUtil2.shareFile.
        view.findViewById(R.id.audio_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileUtil2.shareFile(getActivity(),audioItem.getPath());
            }
        });
        // Closes the sheet and passes the item's path to FileUtil2.showFilePath.
        view.findViewById(R.id.audio_file_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FileUtil2.showFilePath(getActivity(),audioItem.getPath());
            }
        });
        final LinearLayout deleteLL=(LinearLayout)view.findViewById(R.id.audio_delete);
        if (typeAll){
            deleteLL.setVisibility(View.VISIBLE);
        }else {
            deleteLL.setVisibility(View.GONE);
        }
        // Asks for confirmation before deleting. position was captured when the sheet opened, so
        // it still indexes the tab that was shown then.
        deleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //创建AlertDialog对象
                AlertDialog.Builder builder=new AlertDialog.Builder(v.getContext());
                //对话框主标题
                builder.setMessage("你确定要删除“"+audioItem.getName()+"”吗？");
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On the all tab the entry is removed from allAudios, unless that tab is
                        // the queue and the row is playing. The collected tab follows the same
                        // rule against collectedAudios.
                        if (showingAll){
                            //全部列表绑定播放列表时，正在播放的音频不能删除
                            if (playQueueIsAll&&position==playIndex){
                                ToastUtil.show("当前音频正在播放");
                                return;
                            }
                            allAudios.remove(position);
                        }else {
                            //收藏列表绑定播放列表时，正在播放的音频不能删除
                            if (!playQueueIsAll&&position==playIndex){
                                ToastUtil.show("当前音频正在播放");
                                return;
                            }
                            collectedAudios.remove(position);
                        }
                        // The all tab deletes the real file at its path. The collected tab deletes
                        // only the copy under favoritePath.
                        FileUtil2.deleteFile(showingAll?audioItem.getPath():FileUtil2.favoritePath+audioItem.getName());
                        // Shifts the queue index only when the visible tab is the queue and the
                        // removed row came before the current one. For example, with playIndex 4,
                        // deleting row 1 leaves playIndex at 3.
                        if (position<playIndex&&showingAll==playQueueIsAll){
                            playIndex--;
                        }
                        refreshList(playIndex);
                        if(displayedAudios==null||displayedAudios.size()==0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);

                        }
                        // Both counts are recomputed, because removing from one tab's list does
                        // not change the other's size.
                        allTabText.setText("全部（"+allAudios.size()+"）");
                        collectTabText.setText("收藏（"+collectedAudios.size()+"）");
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                //使用builder创建并显示对话框
                builder.show();
            }
        });
    }

    //接收EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message){
       // Delivered on the main thread because of ThreadMode.MAIN. "获取权限" or "音频" triggers a rescan
       // through reloadAudio, "播放" pauses if something is playing, and any other string is
       // ignored.
       if(message.equals("获取权限")||message.equals("音频")){
           reloadAudio();
       }else if(message.equals("播放")){
           if(playing){
               pausePlayback();
           }
       }
    }
    /**
     * Tears down in order: it unsubscribes from EventBus, ends the polling loop, releases the
     * player under the lock the loop uses, then stops and drops the cover animator.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除EventBus订阅
        // Cleared before the lock is taken. The loop may finish one more pass, but it will then
        // see a null player and exit after its sleep.
        progressRunning=false;
        synchronized (this) {
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Setting the field to null is what the polling loop checks, so a pass already waiting
            // on the lock skips the released player.
            mediaPlayer=null;
        }
        }
        if (rotateAnimator!=null){
            stopRotation();
            rotateAnimator.cancel();
            rotateAnimator=null;
        }
    }
}
