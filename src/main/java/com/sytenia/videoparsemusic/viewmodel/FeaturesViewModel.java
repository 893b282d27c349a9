/*
 * Backs a screen where most commands only push the view model, a flag or a path into a
 * MutableLiveData event for the view to act on. A few commands act directly: they delete the
 * selected file, toggle isChecked, log out or navigate by route. Several file actions fire their
 * own event and then refreshEvent in the same call, so observers of the action run before the
 * refresh observers. The remaining observable fields hold display text, hints and flags, whose
 * defaults are set where they are declared.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.UserUtil;

import util.FileUtil2;
import util.RouterUtil;

import app.ralletia.FeatureItem;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import command.BindingAction;
import command.BindingCommand;

import app.common.SharedPrefs;
import app.common.ToastUtil;

public class FeaturesViewModel extends BaseViewModel {

    public ObservableField<String> urlText = new ObservableField("");
    /**
     * Closes the screen with finish() and fires no event; parseEvent is fired by openFileCommand
     * below.
     */
    public BindingCommand parseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public MutableLiveData<FeaturesViewModel> parseEvent = new MutableLiveData<>();

    /**
     * Fires parseEvent, while selectFileCommand below is the one that fires openFileEvent.
     */
    public BindingCommand openFileCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            parseEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> openFileEvent = new MutableLiveData<>();
    public BindingCommand selectFileCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openFileEvent.setValue(FeaturesViewModel.this);
        }
    });

    public ObservableField<String> fileNameText = new ObservableField("请选择源文件");
    public ObservableField<String> formatText = new ObservableField("MP4");
    public ObservableField<String> outputNameText = new ObservableField("");
    public MutableLiveData<FeaturesViewModel> formatEvent = new MutableLiveData<>();

    public BindingCommand formatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            formatEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> outputNameEvent = new MutableLiveData<>();
    public ObservableField<String> outputNameHint = new ObservableField<>("请输入文件名");
    public BindingCommand outputNameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            outputNameEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> bitrateEvent = new MutableLiveData<>();
    public ObservableField<String> bitrateHint = new ObservableField<>("0");
    public BindingCommand bitrateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            bitrateEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> sampleRatdEvent = new MutableLiveData<>();
    public ObservableField<String> sampleRateHint = new ObservableField<>("3");
    public BindingCommand sampleRateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sampleRatdEvent.setValue(FeaturesViewModel.this);
        }
    });
    public ObservableField<String> bitrateValue = new ObservableField<>();
    public ObservableBoolean isPlaying = new ObservableBoolean();
    public ObservableBoolean isMuted = new ObservableBoolean();
    public MutableLiveData<Boolean> playingEvent = new MutableLiveData<>();
    /**
     * Only reports the current isPlaying value; this class never changes that flag.
     */
    public BindingCommand playingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            playingEvent.setValue(isPlaying.get());
        }
    });
    public MutableLiveData<Boolean> mutedEvent = new MutableLiveData<>();
    public BindingCommand mutedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mute is reported only while playing. When not playing, isMuted is forced to false
            // and playingEvent fires with false instead, so a mute tap while stopped reaches
            // observers as playingEvent(false).
            if (isPlaying.get()) {
                mutedEvent.setValue(isMuted.get());
            } else {
                isMuted.set(false);
                playingEvent.setValue(isPlaying.get());
            }
        }
    });
    public ObservableBoolean isChecked = new ObservableBoolean(true);
    public BindingCommand checkedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the flag, which starts true, without firing any event.
            isChecked.set(!isChecked.get());
        }
    });
    public MutableLiveData<FeaturesViewModel> recordStartEvent = new MutableLiveData<>();
    public BindingCommand recordStartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Recording cannot start while isPlaying is true: a toast is shown and
            // recordStartEvent is not fired.
            if (isPlaying.get()) {
                ToastUtil.show("请先停止录音");
                return;
            }
            recordStartEvent.setValue(FeaturesViewModel.this);
        }
    });
    public ObservableField<String> timeText = new ObservableField<>("00:00:00");
    public MutableLiveData<FeaturesViewModel> pauseEvent = new MutableLiveData<>();
    public BindingCommand pauseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            pauseEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> resumeEvent = new MutableLiveData<>();
    public BindingCommand resumeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            resumeEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> cutEvent = new MutableLiveData<>();
    public BindingCommand cutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            cutEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<FeaturesViewModel> cancelEvent = new MutableLiveData<>();
    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            cancelEvent.setValue(FeaturesViewModel.this);
        }
    });
    public ObservableField<String> sampleRateText = new ObservableField<>("32000");
    public ObservableField<String> bitrateText = new ObservableField<>("32");
    public ObservableField<String> reverbText = new ObservableField<>("关闭");
    public ObservableField<String> echoText = new ObservableField<>("关闭");

    public BindingRecyclerViewAdapter<FeatureItem> adapter = new BindingRecyclerViewAdapter<>();
    public ItemBinding<FeatureItem> itemBinding = ItemBinding.of(1, 2131492992);
    public ObservableArrayList<FeatureItem> featureItems = new ObservableArrayList<>();
    /**
     * Starts true, and deleteCommand sets it true again when the last item is removed; nothing in
     * this class sets it to false.
     */
    public ObservableBoolean isListEmpty = new ObservableBoolean(true);

    public MutableLiveData<FeaturesViewModel> cutFileEvent = new MutableLiveData<>();


    /**
     * The item that the action commands work on; renameCommand and deleteCommand read its item
     * path, so it must be set before either runs.
     */
    public ObservableField<FeatureItem> selectedItem = new ObservableField<>();

    public MutableLiveData<FeaturesViewModel> cutAudioEvent = new MutableLiveData<>();
    public BindingCommand cutAudioCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each action fires its own event and then refreshEvent, both through setValue, so
            // this must run on the main thread, and the action's observers are called first.
            cutAudioEvent.setValue(FeaturesViewModel.this);
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });

    public MutableLiveData<FeaturesViewModel> mixAudioEvent = new MutableLiveData<>();

    public BindingCommand mixAudioCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mixAudioEvent.setValue(FeaturesViewModel.this);
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });
    public MutableLiveData<String> renameEvent = new MutableLiveData<>();

    public BindingCommand renameCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the selected item's path, not the view model.
            renameEvent.setValue(selectedItem.get().item.getPath());
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });

    public MutableLiveData<FeaturesViewModel> shareEvent = new MutableLiveData<>();

    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            shareEvent.setValue(FeaturesViewModel.this);
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });

    public MutableLiveData<FeaturesViewModel> exportEvent = new MutableLiveData<>();

    public BindingCommand exportCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            exportEvent.setValue(FeaturesViewModel.this);
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });

    public BindingCommand deleteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // The file is deleted first and the list entry is removed after it; the result of
            // deleteFile is not used.
            FileUtil2.deleteFile(selectedItem.get().item.getPath());
            featureItems.remove(selectedItem.get());

            if (featureItems.size() == 0) {
                isListEmpty.set(true);
            }
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });

    public MutableLiveData<FeaturesViewModel> refreshEvent = new MutableLiveData<>();

    public MutableLiveData<FeaturesViewModel> closeEvent = new MutableLiveData<>();

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses postValue, unlike the other commands, so it may be called off the main thread;
            // the value reaches observers later on the main thread, and several posts made before
            // delivery arrive as one.
            closeEvent.postValue(FeaturesViewModel.this);
        }
    });
    public ObservableField<String> renameText = new ObservableField<>("");
    /**
     * The list starts in the loading state, and nothing here clears it.
     */
    public ObservableBoolean isListLoading = new ObservableBoolean(true);
    public ObservableBoolean isRefreshing = new ObservableBoolean();
    public MutableLiveData<FeaturesViewModel> settingsEvent = new MutableLiveData<>();

    public BindingCommand settingsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            settingsEvent.setValue(FeaturesViewModel.this);
            refreshEvent.setValue(FeaturesViewModel.this);
        }
    });
    public ObservableField<String> loginText = new ObservableField<>("点击登录");
    public ObservableField<String> nicknameText = new ObservableField<>("");
    public ObservableField<String> phoneText = new ObservableField<>("");

    public MutableLiveData<FeaturesViewModel> logoutEvent = new MutableLiveData<>();
    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Only fires an event, while exitLoginCommand below logs out directly through
            // UserUtil.
            logoutEvent.setValue(FeaturesViewModel.this);
        }
    });
    public BindingCommand exitLoginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            UserUtil.exitLogin();
        }
    });
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Opens the login route only when SharedPrefs.getCooike() is false; otherwise the tap
            // does nothing.
            if (!SharedPrefs.getCooike()) {
                RouterUtil.navigate("/qihe/LoginActivity");

            }
        }
    });
    public BindingCommand settingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Navigates to the settings route without any check, unlike settingsCommand, which
            // fires settingsEvent and refreshEvent.
            RouterUtil.navigate("/qihe/SettingActivity");

        }
    });
    public ObservableBoolean isRecording = new ObservableBoolean();
    public MutableLiveData<FeaturesViewModel> recordEvent = new MutableLiveData<>();
    /**
     * Unlike recordStartCommand, this fires recordEvent without checking isPlaying.
     */
    public BindingCommand recordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            recordEvent.setValue(FeaturesViewModel.this);
        }
    });

    public FeaturesViewModel(Application application) {
        super(application);
        new ObservableBoolean();
        new ObservableBoolean();
        new ObservableBoolean();
    }

}
