/*
 * Holds the visibility of the search box, hidden at start, and of the title, shown at start, plus
 * a loading flag, along with one command that closes the screen through the base class finish().
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.zalrotia.adcommon.base.BaseViewModel;

import command.BindingAction;
import command.BindingCommand;

public class LocalAudioSearchViewModel extends BaseViewModel {

    public final ObservableBoolean isSearchVisible = new ObservableBoolean(false);

    public final ObservableBoolean isTitleVisible = new ObservableBoolean(true);

    public final ObservableBoolean isLoading = new ObservableBoolean(false);
    public BindingCommand<Void> backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
           finish();
        }
    });

    public LocalAudioSearchViewModel(Application application) {
        super(application);
    }
}
