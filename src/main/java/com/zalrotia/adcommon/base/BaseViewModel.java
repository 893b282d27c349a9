package com.zalrotia.adcommon.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

/**
 * Base of the screen view models. finish() asks the owning screen to close; getContext() is the
 * owning activity while one is attached, else the application.
 */
public class BaseViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    private WeakReference<Context> contextRef;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Called by BaseActivity/BaseFragment when they attach this view model.
     */
    public void attachContext(Context context) {
        contextRef = context == null ? null : new WeakReference<>(context);
    }

    public Context getContext() {
        Context context = contextRef == null ? null : contextRef.get();
        return context != null ? context : getApplication();
    }

    /**
     * Observed by the owning screen, which finishes when it fires.
     */
    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    public void finish() {
        finishEvent.setValue(Boolean.TRUE);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        contextRef = null;
    }
}
