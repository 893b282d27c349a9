/*
 * Holds one flag, true at start, for whether the file list is shown, with no other state or logic.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.zalrotia.adcommon.base.BaseViewModel;

public class LocalFileViewModel extends BaseViewModel {

    public final ObservableBoolean isListVisible = new ObservableBoolean(true);

    public LocalFileViewModel(Application application) {
        super(application);
    }
}
