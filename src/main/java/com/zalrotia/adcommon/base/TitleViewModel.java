package com.zalrotia.adcommon.base;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * View model of the base title layout (activity_base / fragment_base).
 */
public class TitleViewModel extends BaseViewModel {

    public TitleViewModel(@NonNull Application application) {
        super(application);
    }
}
