/*
 * Holds the start and end times of an audition as observable ints, both zero at first, plus a flag
 * for whether an audition is running, which starts false; there is no logic.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.zalrotia.adcommon.base.BaseViewModel;

public class AuditionViewModel extends BaseViewModel {
    public final ObservableInt startTime = new ObservableInt();
    public final ObservableInt endTime = new ObservableInt();
    public final ObservableBoolean isAuditioning = new ObservableBoolean(false);

    public AuditionViewModel(Application application) {
        super(application);
    }
}
