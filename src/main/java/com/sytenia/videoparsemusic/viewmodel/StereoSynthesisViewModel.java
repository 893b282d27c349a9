/*
 * View model with no state of its own; it only hands the Application to BaseViewModel.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import com.zalrotia.adcommon.base.BaseViewModel;

public class StereoSynthesisViewModel extends BaseViewModel {
    public StereoSynthesisViewModel(Application application) {
        super(application);
    }
}
