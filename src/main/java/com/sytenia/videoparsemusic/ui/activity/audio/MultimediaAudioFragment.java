/*
 * Lists local audio for one tab category (multimedia, recording or clip) and lets the user choose
 * files, reporting each change to a selection listener. loadAudios fetches the category through
 * AudioLauncher on an IO thread. On the main thread it then marks entries found in
 * pendingChosenList, installs a new adapter and sets the empty view. Before a click changes a
 * row's chosen state, the file must open in a MediaPlayer and last at least 500 ms. Merge and mix
 * sources allow several choices; other sources keep one, tracked by selectedIndex.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioFragmentViewModel;

import app.binding.LocalAudioFragmentBinding;
import app.common.ToastUtil;

import bean.AudioFile;
import util.AudioLauncher;
import com.sytenia.videoparsemusic.adapter.LocalAudioAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音频分类Fragment
 * <p>
 * 按分类（多媒体、录音、剪辑）显示本地音频文件，支持单选和多选
 */
public class MultimediaAudioFragment extends BaseLocalAudioFragment<LocalAudioFragmentBinding, LocalAudioFragmentViewModel> {

    /**
     * Replaced on each load, including the error path, where it wraps an empty list.
     */
    private LocalAudioAdapter audioAdapter;

    /**
     * The running load; onDestroy disposes it.
     */
    private Disposable loadDisposable;

    /** 单选模式下当前选中项索引，-1 表示未选中 */
    private int selectedIndex = -1;

    /**
     * Rows in adapter order, so click positions index it directly; null until a load delivers.
     */
    private List<AudioFile> audioList;

    /**
     * Latest selection handed in by onAudiosLoaded; it is applied whenever a loaded list
     * arrives, matching items by path.
     */
    private List<AudioFile> pendingChosenList;

    /**
     * Validates the clicked file, updates chosen marks and reports the change only when both
     * selectionCallback and categoryType are set.
     */
    private LocalAudioAdapter.OnItemClickListener itemClickListener = new LocalAudioAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            AudioFile audioFile = audioList.get(position);
            // A throwaway player is used only to read the duration; each exit path below releases
            // it.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioFile.getPath());
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                Log.i("duration", duration + "");
                // 时长过短视为文件异常
                if (duration < 500) {
                    ToastUtil.show("文件异常，请重新选择");
                    mediaPlayer.release();
                    return;
                } else {
                    mediaPlayer.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show("文件异常，请重新选择");
                mediaPlayer.release();
                return;
            }
            // Merge and mix sources flip each clicked row on its own; no index is tracked.
            if (sourceType == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || sourceType == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                audioFile.setHasChose(!audioFile.isHasChose());
                audioAdapter.notifyItemChanged(position, audioFile.isHasChose());
            } else {
                // Single choice: the first pick records selectedIndex, clicking it again toggles
                // it, and a different pick unmarks the old row before marking the new one.
                if (selectedIndex == -1) {
                    audioFile.setHasChose(true);
                    audioAdapter.notifyItemChanged(position, true);
                    selectedIndex = position;
                } else {
                    if (position == selectedIndex) {
                        audioFile.setHasChose(!audioFile.isHasChose());
                        audioAdapter.notifyItemChanged(position, audioFile.isHasChose());
                    } else {
                        // The previously chosen row is only unmarked; the listener hears about the
                        // new file alone.
                        audioList.get(selectedIndex).setHasChose(false);
                        audioAdapter.notifyItemChanged(selectedIndex, false);
                        audioFile.setHasChose(true);
                        audioAdapter.notifyItemChanged(position, true);
                        selectedIndex = position;
                    }
                }
            }
            // The file goes as the third argument when now chosen and as the second when just
            // unchosen, with null in the other slot.
            if (selectionCallback != null) {
                if (categoryType != null) {
                    if (audioFile.isHasChose()) {
                        selectionCallback.onSelectionChanged(categoryType, null, audioFile);
                    } else {
                        selectionCallback.onSelectionChanged(categoryType, audioFile, null);
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_local_audio;
    }

    @Override
    public int getBindingVariable() {
        return 8;
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public boolean keepAlive() {
        return false;
    }

    /**
     * 异步按分类加载音频文件列表，完成后初始化 RecyclerView
     * Adapter 并应用已有的已选状态。
     */
    private void loadAudios() {
        // Shows the loading state; doFinally below clears it and sets isDataLoaded.
        viewModel.isListVisible.set(true);
        // Loading runs on the scheduler given to subscribeOn and delivers to the one given to
        // observeOn; doFinally runs its action after the load finishes, whether it succeeds or fails.
        loadDisposable = Single.create(new SingleOnSubscribe<List<AudioFile>>() {
            @Override
            public void subscribe(SingleEmitter<List<AudioFile>> emitter) {
                List<AudioFile> result = new ArrayList<>();
                // Tabs outside the three cases emit the initial empty list; an exception thrown
                // here reaches the error consumer.
                switch (categoryType) {
                    case MULTIMEDIA:
                        result = AudioLauncher.getMultimediaAudios(getActivity());
                        break;
                    case RECORDING:
                        result = AudioLauncher.getRecordingAudios(getActivity());
                        break;
                    case CLIP:
                        result = AudioLauncher.getClipAudios(getActivity());
                        break;
                }
                emitter.onSuccess(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // This runs after the result or error consumer, so in those cases the
                        // adapter is in place before isDataLoaded turns true; it also runs on
                        // disposal.
                        if (viewModel != null) {
                            if (viewModel.isListVisible != null) {
                                viewModel.isListVisible.set(false);
                                isDataLoaded = true;
                            }
                        }
                    }
                })
                .subscribe(new Consumer<List<AudioFile>>() {
                    @Override
                    public void accept(List<AudioFile> audioFiles) {
                        audioList = audioFiles;
                        // Each load resets the single choice, then re-marks rows whose paths
                        // appear in pendingChosenList; in single-choice mode the last match
                        // becomes selectedIndex.
                        selectedIndex = -1;
                        if (audioList != null && audioList.size() > 0) {
                            if (pendingChosenList != null && pendingChosenList.size() > 0) {
                                for (int i = 0; i < audioList.size(); i++) {
                                    AudioFile audioFile = audioList.get(i);
                                    boolean isContain = false;
                                    for (AudioFile audio : pendingChosenList) {
                                        if (!TextUtils.isEmpty(audio.getPath())) {
                                            if (audio.getPath().equals(audioFile.getPath())) {
                                                isContain = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (isContain) {
                                        audioFile.setHasChose(true);
                                        if (!(sourceType == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || sourceType == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO)) {
                                            selectedIndex = i;
                                        }

                                    } else {
                                        audioFile.setHasChose(false);
                                    }
                                }
                            }
                        }
                        // A fresh adapter for each load, bound to the shared click listener.
                        audioAdapter = new LocalAudioAdapter(getActivity(), audioList, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        binding.recyclerView.setAdapter(audioAdapter);
                        if (viewModel != null) {
                            if (viewModel.isEmptyVisible != null) {
                                // Only this success path sets the empty view; the error consumer
                                // leaves it unchanged.
                                viewModel.isEmptyVisible.set(audioList == null || audioList.isEmpty());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the list shows no rows, but audioList is non-null, so a later
                        // onAudiosLoaded can iterate it.
                        audioList = new ArrayList<>();
                        audioAdapter = new LocalAudioAdapter(getActivity(), audioList, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        binding.recyclerView.setAdapter(audioAdapter);
                    }
                });

    }

    public static MultimediaAudioFragment newInstance() {
        return new MultimediaAudioFragment();
    }

    /**
     * 同步已选状态：标记当前列表中哪些条目已选并刷新 RecyclerView；
     * 列表尚未加载时先暂存。
     *
     * @param audios 需高亮标记的音频列表（空或 null 表示全部取消选中）
     */
    @Override
    public void onAudiosLoaded(List<AudioFile> audios) {
        // Kept for the next loadAudios, which marks these files in the list it loads.
        pendingChosenList = audios;
        // Before the first load completes the selection is only stored; after it, rows are
        // re-marked by path and the adapter is fully refreshed.
        if (isDataLoaded) {
            if (audios != null && audios.size() != 0) {
                for (int i = 0; i < (audioList != null ? audioList.size() : 0); i++) {
                    AudioFile audioFile = audioList.get(i);
                    boolean isContain = false;
                    for (AudioFile audio : audios) {
                        if (!TextUtils.isEmpty(audio.getPath())) {
                            if (audio.getPath().equals(audioFile.getPath())) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (isContain) {
                        audioFile.setHasChose(true);
                        if (!(sourceType == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || sourceType == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO)) {
                            selectedIndex = i;
                        }
                    } else {
                        audioFile.setHasChose(false);
                    }
                }
            } else {
                // A null or empty selection unmarks every row and clears selectedIndex.
                for (AudioFile audioFile : audioList) {
                    audioFile.setHasChose(false);
                }
                selectedIndex = -1;
            }
            audioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSourceParams(LocalAudioActivity.AudioSource source,
                                LocalAudioActivity.AudioTab category,
                                LocalAudioActivity.AudioSelectionListener listener) {
        // The click handler skips reporting when selectionCallback or categoryType is null, while
        // loadAudios switches on categoryType to pick its source.
        this.sourceType = source;
        this.categoryType = category;
        this.selectionCallback = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a load that is still running when the fragment is destroyed.
        if (loadDisposable != null) {
            if (!loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
        }
    }

    @Override
    protected void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        // Reloads the category each time the tab becomes visible, applying pendingChosenList again
        // to the fresh list.
        if (isVisible) {
            loadAudios();
        }
    }
}
