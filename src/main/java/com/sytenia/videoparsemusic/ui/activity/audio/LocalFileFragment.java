/*
 * Browses folders under external storage and lets the user pick audio files, keeping the picks in
 * selectedFiles by path. loadFiles scans one folder on an io thread, disposing any earlier scan
 * first. For a subfolder it prepends two navigation rows, then marks rows whose paths are in
 * selectedFiles and installs a new adapter. A click on a navigation row or a folder calls
 * loadFiles again. A click on a file toggles it in single or multi mode depending on audioSource,
 * syncs selectedFiles through updateSelection and informs selectionCallback. updateList lets the
 * host replace selectedFiles and re-mark the visible rows.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.adapter.LocalFileAdapter;
import bean.AudioFile;
import app.binding.LocalFileFragmentBinding;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSource;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioTab;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSelectionListener;
import util.FileScanner;
import com.sytenia.videoparsemusic.viewmodel.LocalFileViewModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 本地文件
 */
public class LocalFileFragment extends LocalCommonFragment<LocalFileFragmentBinding, LocalFileViewModel> {

    //外部存储根目录
    private static final String rootPath =  Environment.getExternalStorageDirectory().toString();

    /**
     * Carries picks across folders, since fileList is replaced on every navigation; each new
     * folder's rows are re-marked from it.
     */
    private List<AudioFile> selectedFiles = new ArrayList<>();

    private LocalFileAdapter adapter;
    /**
     * Rows of the current folder, including the two navigation rows in subfolders; adapter
     * positions index into it directly.
     */
    private List<AudioFile> fileList;

    //记录单选音频的下标
    private int selectedIndex = -1;

    /**
     * Makes selectedFiles match the file's checked flag: a checked file is added unless an entry
     * with the same path exists, and an unchecked file's first same-path entry is removed. For
     * example, unchecking /a.mp3 removes /a.mp3 and leaves /b.mp3; a file with a null or empty
     * path is ignored.
     */
    private void updateSelection(AudioFile file) {
        if (null != file
                && !TextUtils.isEmpty(file.getPath())) {
            if (file.isHasChose()) {
                boolean isExist = false;
                for (AudioFile f : selectedFiles) {
                    if (file.getPath().equals(f.getPath())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    selectedFiles.add(file);
                }
            } else {
                int index = -1;
                for (int i = 0; i < selectedFiles.size(); i++) {
                    if (file.getPath().equals(selectedFiles.get(i).getPath())) {
                        index = i;
                        break;
                    }
                }
                if (-1 != index) {
                    selectedFiles.remove(index);
                }
            }
        }
    }

    public static LocalFileFragment newInstance() {
        return new LocalFileFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_local_file;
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
        if (isVisible) {
            // Every show starts again at the storage root; the folder last browsed is not kept.
            loadFiles(false, rootPath);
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

    @SuppressLint("SetTextI18n")
    private void loadFiles(final boolean isChild, final String path) {
        // Cancels an earlier scan so that its late result cannot replace the list of the folder
        // requested now.
        if (null != disposable
                && !disposable.isDisposed()) {
            disposable.dispose();
        }
        viewModel.isListVisible.set(true);

        //展示手机所在的文件夹名称
        int index = path.indexOf(rootPath);

        int coverNameIndex = index + rootPath.length();
        binding.emptyText.setText("手机存储:" + (coverNameIndex < path.length() ? path.substring(coverNameIndex) : ""));


        disposable = Single.create(new SingleOnSubscribe<List<AudioFile>>() {
            @Override
            public void subscribe(SingleEmitter<List<AudioFile>> emitter) throws Exception {
                emitter.onSuccess(FileScanner.listFiles(path));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        viewModel.isListVisible.set(false);
                    }
                })
                .subscribe(new Consumer<List<AudioFile>>() {
                    @Override
                    public void accept(List<AudioFile> audioFiles) {
                        // Both rows carry the current folder path. The click handler treats
                        // position 0 as a jump to the root and position 1 as a step to the parent,
                        // so real entries start at index 2 in subfolders.
                        if (isChild) {
                            AudioFile up = new AudioFile();
                            up.setPath(path);
                            audioFiles.add(0, up);

                            AudioFile init = new AudioFile();
                            init.setPath(path);
                            audioFiles.add(1, init);
                        }

                        fileList = audioFiles;
                        // Reset because positions from the previous folder no longer apply.
                        selectedIndex = -1;

                        if (null != fileList
                                && fileList.size() > 0
                                && null != selectedFiles
                                && selectedFiles.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                boolean isChose = false;
                                AudioFile local = fileList.get(i);
                                for (AudioFile pending : selectedFiles) {
                                    if (!TextUtils.isEmpty(pending.getPath())
                                            && pending.getPath().equals(local.getPath())) {
                                        isChose = true;
                                        break;
                                    }
                                }
                                // In single mode the last matching row becomes selectedIndex; the
                                // multi-select sources leave it at -1.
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

                        adapter = new LocalFileAdapter(getActivity(), fileList, itemClickListener);
                        // The click handler reads this mode to know whether positions 0 and 1 are
                        // navigation rows.
                        adapter.setSelectMode(isChild);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        binding.recyclerView.setAdapter(adapter);
                        // Set after the adapter exists, because updateList calls
                        // notifyDataSetChanged on it once this is true.
                        dataLoaded = true;
                    }
                });
    }

    private LocalFileAdapter.OnFileItemClickListener itemClickListener = new LocalFileAdapter.OnFileItemClickListener() {
        @Override
        public void onFileItemClick(int position) {
            AudioFile audio = fileList.get(position);
            // Example: in root/Music/Pop, position 1 loads root/Music as a child folder; from
            // root/Music the parent equals the root, so it loads with isChild false and no
            // navigation rows.
            if (adapter.getSelectMode()) {
                if (position == 0) {
                    loadFiles(false, rootPath);
                    return;
                } else if (position == 1) {
                    String up = FileScanner.getParentPath(audio.getPath());
                    loadFiles(!rootPath.equals(up), up);
                    return;
                }
            }

            // Folders open as subfolders; only files can be selected.
            if (audio.isDirectory()) {
                loadFiles(true, audio.getPath());
            } else {
                if (audioSource == AudioSource.FROM_MERGE_AUDIO || audioSource == AudioSource.FROM_MIX_AUDIO) {//添加音频，多选模式
                    audio.setHasChose(!audio.isHasChose());
                    adapter.notifyItemChanged(position, audio.isHasChose());
                    updateSelection(audio);
                } else {
                    if (selectedIndex == -1) {
                        audio.setHasChose(true);
                        adapter.notifyItemChanged(position, true);
                        selectedIndex = position;

                        // The first single pick starts a new list, so only this file stays
                        // selected, dropping entries carried in from updateList or other folders.
                        selectedFiles = new ArrayList<>();
                        updateSelection(audio);
                    } else {
                        if (position == selectedIndex) {
                            audio.setHasChose(!audio.isHasChose());
                            adapter.notifyItemChanged(position, audio.isHasChose());

                            updateSelection(audio);
                        } else {
                            // The old row is unchecked and removed from selectedFiles before the
                            // new one is added, leaving one entry; with row 3 selected, a click on
                            // row 6 moves the selection to 6.
                            fileList.get(selectedIndex).setHasChose(false);
                            adapter.notifyItemChanged(selectedIndex, false);
                            updateSelection(fileList.get(selectedIndex));

                            audio.setHasChose(true);
                            adapter.notifyItemChanged(position, true);
                            updateSelection(audio);

                            selectedIndex = position;
                        }
                    }
                }

                // A checked file is passed as the third argument and an unchecked one as the
                // second.
                if (audio.isHasChose()) {
                    selectionCallback.onSelectionChanged(mediaCategory, null, audio);
                } else {
                    selectionCallback.onSelectionChanged(mediaCategory, audio, null);
                }
            }
        }
    };

    /**
     * The single scan in flight; loadFiles and onDestroyView dispose it.
     */
    private Disposable disposable;

    @Override
    public void init(AudioSource audioSource, AudioTab mediaCategory, AudioSelectionListener selectionCallback) {
        this.audioSource = audioSource;
        this.mediaCategory = mediaCategory;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public void updateList(List<AudioFile> pendingList) {
        // Before loading finishes, the given list replaces selectedFiles so the loader marks those
        // paths. Afterwards the visible rows are updated and the list is kept for later folders.
        if (dataLoaded) {
            // A null or empty list unchecks every row and clears the single selection.
            if (null == pendingList
                    || pendingList.size() == 0) {
                for (AudioFile audioFile : fileList) {
                    audioFile.setHasChose(false);
                }
                selectedIndex = -1;
            } else {
                for (int i = 0; null != fileList && i < fileList.size(); i++) {
                    boolean isChose = false;
                    AudioFile local = fileList.get(i);
                    for (AudioFile pending : pendingList) {
                        if (!TextUtils.isEmpty(pending.getPath())
                                && pending.getPath().equals(local.getPath())) {
                            isChose = true;
                            break;
                        }
                    }
                    if (isChose) {
                        local.setHasChose(true);
                        // Multi-select sources leave selectedIndex as it is; single mode takes the
                        // last matching row.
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
            // After loading, a copy is stored, so later updateSelection calls do not change the
            // caller's list; before loading, the caller's list itself is kept and updated in
            // place.
            this.selectedFiles = null == pendingList ? new ArrayList<AudioFile>() : new ArrayList<AudioFile>(pendingList);
        } else {
            this.selectedFiles = null == pendingList ? new ArrayList<AudioFile>() : pendingList;
        }
    }

    @Override
    public void verteAdSuceess() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes a scan still running when the view goes away, so its result is not applied to a
        // destroyed view.
        if (null != disposable
                && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
