/*
 * Base for the local audio list fragments, holding the source mode, category and selection
 * listener that subclasses read, with the cut source and the MULTIMEDIA category as defaults until
 * init replaces them; updateList is how the host pushes the current selection into a subclass.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import androidx.databinding.ViewDataBinding;

import bean.AudioFile;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSource;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioTab;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity.AudioSelectionListener;
import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;

import java.util.List;

public abstract class LocalCommonFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    //默认是裁剪
    protected AudioSource audioSource = AudioSource.FROM_CUT_AUDIO;
    //默认是所有类型
    protected AudioTab mediaCategory = AudioTab.MULTIMEDIA;

    protected AudioSelectionListener selectionCallback;

    public abstract void init(final AudioSource audioSource, final AudioTab mediaCategory, final AudioSelectionListener selectionCallback);

    public abstract void updateList(List<AudioFile> pendingList);

}
