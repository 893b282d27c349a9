package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import com.zalrotia.adcommon.base.BaseViewModel;

/**
 * View model of MainActivity; the screen keeps its state in its fragments.
 */
public class MianViewModel extends BaseViewModel {
    public MianViewModel(Application application) {
        super(application);
    }
}
