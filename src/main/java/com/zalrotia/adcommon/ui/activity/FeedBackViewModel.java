package com.zalrotia.adcommon.ui.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zalrotia.adcommon.base.BaseViewModel;

import command.BindingAction;
import command.BindingCommand;

/**
 * View model of the feedback screen (activity_feedback): the picture frame asks the screen to
 * choose a picture, the submit button asks it to send what was typed.
 */
public class FeedBackViewModel extends BaseViewModel {

    public MutableLiveData<FeedBackViewModel> chooseEvent = new MutableLiveData<>();
    public MutableLiveData<FeedBackViewModel> submitEvent = new MutableLiveData<>();

    public BindingCommand chooseClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            chooseEvent.setValue(FeedBackViewModel.this);
        }
    });

    public BindingCommand submitClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitEvent.setValue(FeedBackViewModel.this);
        }
    });

    public FeedBackViewModel(@NonNull Application application) {
        super(application);
    }
}
