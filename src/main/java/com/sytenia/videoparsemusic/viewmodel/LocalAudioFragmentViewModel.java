/*
 * Holds two visibility flags, the list shown and the empty placeholder hidden at start, and has no
 * logic that changes them.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.zalrotia.adcommon.base.BaseViewModel;

public class LocalAudioFragmentViewModel extends BaseViewModel {

    public final ObservableBoolean isListVisible = new ObservableBoolean(true);
    public final ObservableBoolean isEmptyVisible = new ObservableBoolean(false);

    public LocalAudioFragmentViewModel(Application application) {
        super(application);
    }
}
