/*
 * Holds three observable fields for data binding: a speed index, its maximum and an enabled flag.
 * Views bound to them refresh whenever a value is set.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.zalrotia.adcommon.base.BaseViewModel;

public class VariableSpeedViewModel extends BaseViewModel {
    public final ObservableInt speedIndex = new ObservableInt();
    public final ObservableInt speedMax = new ObservableInt();
    public final ObservableBoolean enabled = new ObservableBoolean(false);


    public VariableSpeedViewModel(Application application) {
        super(application);
    }
}
