/*
 * Shows device storage as a file list, one directory at a time, for choosing audio files, and
 * reports each choice to a selection listener. loadFiles scans a directory on an IO thread. On the
 * main thread it then optionally prepends two navigation rows, re-marks entries whose paths are in
 * selectedList and installs a fresh adapter. A row click either navigates by calling loadFiles
 * again or toggles a file, and updateSelection keeps selectedList in step so choices survive
 * directory changes. Merge and mix sources allow many files; other sources keep one choice,
 * tracked by selectedIndex, and becoming visible reloads the storage root.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.LocalFileViewModel;

import app.binding.LocalFileFragmentBinding;

import bean.AudioFile;
import util.FileScanner;
import com.sytenia.videoparsemusic.adapter.LocalFileAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览文件类别Fragment
 * <p>
 * 以文件浏览器方式浏览设备本地文件，支持逐级目录导航和选择
 */
public class LocalFileAudioFragment extends BaseLocalAudioFragment<LocalFileFragmentBinding, LocalFileViewModel> {

    /**
     * Recreated on every completed load; its select mode is on exactly when rows 0 and 1 are
     * navigation placeholders.
     */
    private LocalFileAdapter fileAdapter;

    /**
     * Pending directory scan. loadFiles disposes it before starting another so an older scan
     * cannot overwrite a newer listing, and onDestroyView disposes it too.
     */
    private Disposable loadDisposable;

    /**
     * External storage root, read once when the class is initialised; it is the start directory
     * and the level at which upward navigation stops adding placeholder rows.
     */
    private static final String rootDirectory = Environment.getExternalStorageDirectory().toString();

    /** 单选模式下当前选中项索引，-1 表示未选中 */
    private int selectedIndex = -1;

    /**
     * Current listing in adapter order, including the two placeholder rows when present, so click
     * positions index it directly; null until the first load completes.
     */
    private List<AudioFile> audioList;

    /**
     * Handles every row click: navigation rows and directories reload the list, while files toggle
     * their chosen state and the result is reported through selectionCallback.
     */
    private LocalFileAdapter.OnFileItemClickListener itemClickListener = new LocalFileAdapter.OnFileItemClickListener() {
        @Override
        public void onFileItemClick(int position) {

            // Fetched before the placeholder check; for rows 0 and 1 this is a placeholder whose
            // path is the directory being shown.
            AudioFile audioFile = audioList.get(position);
            // 首部两项占位：0 返回根目录，1 返回上级目录
            if (fileAdapter.getSelectMode()) {
                if (position == 0) {
                    loadFiles(false, rootDirectory);
                    return;
                } else if (position == 1) {
                    // Row 1 carries the current directory, so its parent is one level up. From
                    // root/Music/Live this loads root/Music with placeholders; from root/Music it
                    // loads root, and the equality test drops them.
                    String path = FileScanner.getParentPath(audioFile.getPath());
                    loadFiles(!TextUtils.equals(rootDirectory, path), path);
                    return;
                }
            }
            // Opening a directory passes true, so the new listing gets the placeholder rows.
            if (audioFile.isDirectory()) {
                loadFiles(true, audioFile.getPath());
                return;
            }
            // Merge and mix sources allow several files: each click flips one row and adds it to
            // or removes it from selectedList.
            if (sourceType == LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO || sourceType == LocalAudioActivity.AudioSource.FROM_MIX_AUDIO) {
                audioFile.setHasChose(!audioFile.isHasChose());
                fileAdapter.notifyItemChanged(position, audioFile.isHasChose());
                updateSelection(audioFile);
            } else {
                // Single choice with nothing chosen in this listing: selectedList is cleared
                // first, so a file chosen in another directory is dropped from it before this one
                // is added.
                if (selectedIndex == -1) {
                    selectedList.clear();
                    audioFile.setHasChose(true);
                    fileAdapter.notifyItemChanged(position, true);
                    selectedIndex = position;
                    updateSelection(audioFile);
                } else {
                    // Clicking the chosen row again toggles it off or back on without moving
                    // selectedIndex.
                    if (position == selectedIndex) {
                        audioFile.setHasChose(!audioFile.isHasChose());
                        fileAdapter.notifyItemChanged(position, audioFile.isHasChose());
                        updateSelection(audioFile);
                    } else {
                        // A different row is picked: the old row is unmarked and removed from
                        // selectedList before the new one is marked and added, so this listing
                        // keeps a single chosen row.
                        audioList.get(selectedIndex).setHasChose(false);
                        fileAdapter.notifyItemChanged(selectedIndex, false);
                        updateSelection(audioList.get(selectedIndex));
                        audioFile.setHasChose(true);
                        fileAdapter.notifyItemChanged(position, true);
                        updateSelection(audioFile);
                        selectedIndex = position;
                    }
                }
            }
            // The listener gets the file as its third argument when it is now chosen and as its
            // second when it was just unchosen, with null in the other slot. Only the clicked file
            // is reported, not a row unmarked by the switch above.
            if (audioFile.isHasChose()) {
                selectionCallback.onSelectionChanged(categoryType, null, audioFile);
            } else {
                selectionCallback.onSelectionChanged(categoryType, audioFile, null);
            }
        }
    };

    /** 文件浏览模式下累计的已选音频列表，用于跨目录切换时保持选中状态 */
    private List<AudioFile> selectedList = new ArrayList<>();

    @Override
    public int getLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_local_file;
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
     * 异步扫描指定目录下的文件列表，更新路径标签并初始化 RecyclerView。
     * 加载期间 isListVisible 为 true，完成后置 false。
     *
     * @param isNeedParentDir 是否在列表首部插入两项占位（根目录、上级目录）
     * @param path            待扫描的目录路径
     */
    @SuppressLint("SetTextI18n")
    private void loadFiles(boolean isNeedParentDir, String path) {
        // Cancels an unfinished scan so its result cannot replace this listing.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        viewModel.isListVisible.set(true);
        // The label shows the part of path after the root. With a 19-character root and path root
        // + "/Music", index is 19 + 0 = 19 and the label shows "/Music"; at the root itself index
        // equals the path length and only the prefix shows.
        int index = rootDirectory.length() + path.indexOf(rootDirectory);
        if (index < path.length()) {
            binding.emptyText.setText("手机存储:" + path.substring(index));
        } else {
            binding.emptyText.setText("手机存储:");
        }
        loadDisposable = Single.create(new SingleOnSubscribe<List<AudioFile>>() {
            @Override
            public void subscribe(SingleEmitter<List<AudioFile>> emitter) {
                // FileScanner runs on an IO thread and its result is delivered on the main thread;
                // doFinally then clears the loading state on success, error or disposal.
                emitter.onSuccess(FileScanner.listFiles(path));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        viewModel.isListVisible.set(false);
                    }
                })
                .subscribe(new Consumer<List<AudioFile>>() {
                    @Override
                    public void accept(List<AudioFile> audioFiles) {
                        // Both placeholders carry the directory just scanned, so row 1 can compute
                        // the parent from it; row 0 needs only its position.
                        if (isNeedParentDir) {
                            AudioFile parent = new AudioFile();
                            parent.setPath(path);
                            audioFiles.add(0, parent);
                            AudioFile current = new AudioFile();
                            current.setPath(path);
                            audioFiles.add(1, current);
                        }
                        audioList = audioFiles;
                        // Marks are recomputed from selectedList by path, so files chosen earlier
                        // show as chosen again when their directory is reopened; in single-choice
                        // mode the last match sets selectedIndex.
                        selectedIndex = -1;
                        if (audioList != null && audioList.size() > 0) {
                            if (selectedList != null && selectedList.size() > 0) {
                                for (int i = 0; i < audioList.size(); i++) {
                                    AudioFile audioFile = audioList.get(i);
                                    boolean isContain = false;
                                    for (AudioFile audio : selectedList) {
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
                                            // selectedIndex is an index into the current directory
                                            // listing; in single-select mode, if the match is in
                                            // another directory, it stays -1.
                                            selectedIndex = i;
                                        }
                                    } else {
                                        audioFile.setHasChose(false);
                                    }
                                }
                            }
                        }
                        // A new adapter is built for each listing. Select mode is set exactly when
                        // placeholders were added, which is what the click handler checks for rows
                        // 0 and 1.
                        fileAdapter = new LocalFileAdapter(getActivity(), audioList, itemClickListener);
                        fileAdapter.setSelectMode(isNeedParentDir);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        binding.recyclerView.setAdapter(fileAdapter);
                        // From here on, onAudiosLoaded applies selections to the visible rows
                        // instead of only storing them.
                        isDataLoaded = true;
                    }
                });
    }

    public static LocalFileAudioFragment newInstance() {
        return new LocalFileAudioFragment();
    }

    /**
     * 文件浏览模式下同步已选列表：选中则追加到 selectedList，取消则从列表中移除。
     * 重复选中不会产生重复条目。
     *
     * @param audioFile 当前操作的音频文件
     */
    private void updateSelection(AudioFile audioFile) {
        // Files without a path are ignored, so they never enter selectedList; matching is by path,
        // not by object identity.
        if (audioFile == null || TextUtils.isEmpty(audioFile.getPath())) return;
        if (audioFile.isHasChose()) {
            boolean isContain = false;
            for (AudioFile audio : selectedList) {
                if (audioFile.getPath().equals(audio.getPath())) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                // The path check above keeps one entry per file, even when the file is chosen
                // again in a reopened directory as a new AudioFile object.
                selectedList.add(audioFile);
            }
        } else {
            // Removes the first entry with the same path, which may be a different object from an
            // earlier listing of that directory.
            int position = -1;
            for (int i = 0; i < selectedList.size(); i++) {
                if (audioFile.getPath().equals(selectedList.get(i).getPath())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                selectedList.remove(position);
            }
        }
    }

    /**
     * 同步已选状态：标记当前列表中哪些条目已选并刷新 RecyclerView；
     * 列表尚未加载时先暂存为已选列表。
     *
     * @param audios 需高亮标记的音频列表（空或 null 表示全部取消选中）
     */
    @Override
    public void onAudiosLoaded(List<AudioFile> audios) {
        // Replaces the accumulated selection outright; a null argument leaves it empty. Before
        // loading finishes, the next load marks these files.
        selectedList = audios != null ? new ArrayList<AudioFile>(audios) : new ArrayList<AudioFile>();
        // Before the first load finishes only the stored list matters; afterwards the visible rows
        // are re-marked by path and the adapter is fully refreshed.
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
                            // In single-choice mode the last matching row becomes selectedIndex.
                            selectedIndex = i;
                        }
                    } else {
                        audioFile.setHasChose(false);
                    }
                }
            } else {
                // An empty or null selection unmarks every row and clears the single choice.
                for (AudioFile audioFile : audioList) {
                    audioFile.setHasChose(false);
                }
                selectedIndex = -1;
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSourceParams(LocalAudioActivity.AudioSource source,
                                LocalAudioActivity.AudioTab category,
                                LocalAudioActivity.AudioSelectionListener listener) {
        // Set these before any row click: the click handler calls selectionCallback without a null
        // check.
        this.sourceType = source;
        this.categoryType = category;
        this.selectionCallback = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending scan whose result would otherwise be applied to this view's binding.
        if (loadDisposable != null) {
            if (!loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
        }
    }

    @Override
    protected void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        // Each time the tab becomes visible, the listing restarts at the root without placeholder
        // rows; selectedList is kept, so earlier choices are marked again.
        if (isVisible) {
            loadFiles(false, rootDirectory);
        }
    }
}
