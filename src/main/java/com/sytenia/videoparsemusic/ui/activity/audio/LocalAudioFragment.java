/*
 * Shows one category of device audio (multimedia, recordings or clips, chosen by mediaCategory) as
 * a selectable list and reports picks through selectionCallback. Each time the fragment becomes
 * visible, loadAudio queries the files on an io thread. Back on the main thread it marks every
 * file whose path appears in pendingList and installs a fresh adapter. Clicks go through
 * itemClickListener, which rejects unreadable files or files under 500 ms and then toggles rows:
 * many rows in the FROM_MERGE_AUDIO and FROM_MIX_AUDIO sources, otherwise only the row at
 * selectedIndex. init supplies the source, category and listener that loading and clicks read, and
 * updateList re-marks rows when the outside selection changes.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.adapter.LocalAudioAdapter;
import bean.AudioFile;
import app.binding.LocalAudioFragmentBinding;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSource;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioTab;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSelectionListener;
import util.AudioLauncher;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioFragmentViewModel;
import app.common.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 本地歌曲
 */
public class LocalAudioFragment extends LocalCommonFragment<LocalAudioFragmentBinding, LocalAudioFragmentViewModel> {

    /**
     * Replaced on every load; the click handler and updateList reach the rows through whichever
     * adapter was installed last.
     */
    private LocalAudioAdapter adapter;

    //记录单选音频的下标
    private int selectedIndex = -1;

    public static LocalAudioFragment newInstance() {
        return new LocalAudioFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_local_audio;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on every show, so files added since the last visit appear and the rows are
        // re-marked from pendingList.
        if (isVisible) {
            loadAudio();
        }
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
    public boolean isShowVerticalAd() {
        return false;
    }

    /**
     * Result of the latest query; itemClickListener indexes it by adapter position, so it must be
     * the same list passed to the adapter.
     */
    private List<AudioFile> audioList;
    private Disposable disposable;

    /**
     * Runs the category query off the main thread and rebuilds the list UI with the result; the
     * Disposable is kept so onDestroy can cancel a query still in flight.
     */
    private void loadAudio() {
        // Progress flag, cleared again on success, on error and when the subscription is disposed.
        viewModel.isListVisible.set(true);
        disposable = Single.create(new SingleOnSubscribe<List<AudioFile>>() {
            @Override
            public void subscribe(SingleEmitter<List<AudioFile>> emitter) throws Exception {
                List<AudioFile> audioFiles = new ArrayList<>();
                // A category not matched here leaves the empty list, so the fragment shows its
                // empty state instead of failing.
                switch (mediaCategory) {
                    case MULTIMEDIA:
                        audioFiles = AudioLauncher.getMultimediaAudios(getActivity());
                        break;
                    case RECORDING:
                        audioFiles = AudioLauncher.getRecordingAudios(getActivity());
                        break;
                    case CLIP:
                        audioFiles = AudioLauncher.getClipAudios(getActivity());
                        break;
                }
                emitter.onSuccess(audioFiles);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != viewModel
                                && null != viewModel.isListVisible) {
                            viewModel.isListVisible.set(false);
                            dataLoaded = true;
                        }
                    }
                })
                .subscribe(new Consumer<List<AudioFile>>() {
                    @Override
                    public void accept(List<AudioFile> audioFiles) {
                        //本地音频列表
                        audioList = audioFiles;
                        // Reset before re-marking, because row positions from an earlier load no
                        // longer apply.
                        selectedIndex = -1;

                        // A loaded file counts as chosen when its path equals a non-empty path in
                        // pendingList; for example, pending paths A and C over a loaded list A, B,
                        // C check rows 0 and 2 and clear row 1.
                        if (null != audioList
                                && audioList.size() > 0
                                && null != pendingList
                                && pendingList.size() > 0) {
                            for (int i = 0; i < audioList.size(); i++) {
                                boolean isChose = false;
                                AudioFile local = audioList.get(i);
                                for (AudioFile pending : pendingList) {
                                    if (!TextUtils.isEmpty(pending.getPath())
                                            && pending.getPath().equals(local.getPath())) {
                                        isChose = true;
                                        break;
                                    }
                                }
                                if (isChose) {
                                    local.setHasChose(true);
                                    // In the multi-select sources selectedIndex stays -1; in
                                    // single mode the last matching row wins, so matches at 3 and
                                    // 7 leave it at 7.
                                    if (audioSource == AudioSource.FROM_MERGE_AUDIO
                                            || audioSource == AudioSource.FROM_MIX_AUDIO) {
                                    } else {
                                        selectedIndex = i;
                                    }
                                } else {
                                    local.setHasChose(false);
                                }
                            }
                        }

                        // A new adapter and layout manager are created on each load rather than
                        // refreshing the old adapter.
                        adapter = new LocalAudioAdapter(getActivity(), audioList, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        binding.recyclerView.setAdapter(adapter);

                        if (null != viewModel
                                && null != viewModel.isEmptyVisible) {
                            // The empty view shows when the query returned null or no files.
                            viewModel.isEmptyVisible.set(null == audioList
                                    || audioList.isEmpty());
                        }
                        if (null != viewModel
                                && null != viewModel.isListVisible) {
                            viewModel.isListVisible.set(false);
                        }
                        // Set only after the adapter exists, because updateList calls
                        // notifyDataSetChanged on it once this flag is true.
                        dataLoaded = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (null != viewModel
                                && null != viewModel.isListVisible) {
                            viewModel.isListVisible.set(false);
                        }
                    }
                });
    }

    /**
     * Validates the clicked file, updates its checked state according to the selection mode, then
     * tells selectionCallback what changed.
     */
    private LocalAudioAdapter.OnItemClickListener itemClickListener = new LocalAudioAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            AudioFile audio = audioList.get(position);

            // Probes the file with a synchronous prepare to read its length before accepting it.
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(audio.getPath());
                mediaPlayer.prepare();

                int duration = mediaPlayer.getDuration();
                Log.i("duration", duration + "");

                // getDuration is in milliseconds, so a 320 ms file is rejected and a 500 ms file
                // accepted; the player is released on every path.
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
            // Multi-select simply flips the clicked row; any number of rows may be checked.
            if (audioSource == AudioSource.FROM_MERGE_AUDIO || audioSource == AudioSource.FROM_MIX_AUDIO) {//添加音频，多选模式
                audio.setHasChose(!audio.isHasChose());
                adapter.notifyItemChanged(position, audio.isHasChose());
            } else {
                // Single-select has three cases: nothing selected yet, the selected row clicked
                // again (it toggles), or a different row (the old one is cleared).
                if (selectedIndex == -1) {
                    audio.setHasChose(true);
                    adapter.notifyItemChanged(position, true);

                    selectedIndex = position;
                } else {
                    if (position == selectedIndex) {
                        audio.setHasChose(!audio.isHasChose());
                        adapter.notifyItemChanged(position, audio.isHasChose());
                    } else {
                        // For example, with row 2 selected, a click on row 5 unchecks row 2,
                        // checks row 5 and sets selectedIndex to 5.
                        audioList.get(selectedIndex).setHasChose(false);
                        adapter.notifyItemChanged(selectedIndex, false);

                        audio.setHasChose(true);
                        adapter.notifyItemChanged(position, true);

                        selectedIndex = position;
                    }
                }
            }

            // A checked file is passed as the third argument and an unchecked one as the second,
            // with the other left null.
            if (null != selectionCallback && null != mediaCategory && null != audio) {
                if (audio.isHasChose()) {
                    selectionCallback.onSelectionChanged(mediaCategory, null, audio);
                } else {
                    selectionCallback.onSelectionChanged(mediaCategory, audio, null);
                }
            }
        }
    };

    //已经选择的列表
    private List<AudioFile> pendingList;

    /**
     * Stores the values read later by loadAudio, the click handler and updateList.
     */
    @Override
    public void init(final AudioSource audioSource, final AudioTab mediaCategory, final AudioSelectionListener selectionCallback) {
        this.audioSource = audioSource;
        this.mediaCategory = mediaCategory;
        this.selectionCallback = selectionCallback;
    }

    /**
     * Before the first load it only stores the list for loadAudio to apply. After the load it
     * re-marks the current rows by the same path rule and refreshes the whole adapter.
     */
    @Override
    public void updateList(List<AudioFile> pendingList) {
        if (dataLoaded) {
            // A null or empty list unchecks every row and clears the single selection.
            if (null == pendingList
                    || pendingList.size() == 0) {
                for (AudioFile audioFile : audioList) {
                    audioFile.setHasChose(false);
                }
                selectedIndex = -1;
            } else {
                for (int i = 0; null != audioList && i < audioList.size(); i++) {
                    boolean isChose = false;
                    AudioFile local = audioList.get(i);
                    for (AudioFile pending : pendingList) {
                        if (!TextUtils.isEmpty(pending.getPath())
                                && pending.getPath().equals(local.getPath())) {
                            isChose = true;
                            break;
                        }
                    }
                    if (isChose) {
                        local.setHasChose(true);
                        if (audioSource == AudioSource.FROM_MERGE_AUDIO
                                || audioSource == AudioSource.FROM_MIX_AUDIO) {
                        } else {
                            selectedIndex = i;
                        }
                    } else {
                        local.setHasChose(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Kept so the next reload on becoming visible applies the same selection.
            this.pendingList = pendingList;
        } else {
            this.pendingList = pendingList;
        }
    }

    @Override
    public void verteAdSuceess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a query still running, which also runs the doOnDispose action.
        if (null != disposable
                && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
