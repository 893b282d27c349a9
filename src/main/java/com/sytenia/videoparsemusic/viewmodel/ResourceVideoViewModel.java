package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import com.zalrotia.adcommon.base.BaseViewModel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;

import app.ralletia.TrackViewModel;
import command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * View model of the home list (fragment_home) and its "more" dialog (home_more_fetrue_dialog):
 * the track rows (video_list_item), the loop and shuffle flags, and the dialog's six entry
 * commands, which stay null (no action) until the owner assigns them.
 */
public class ResourceVideoViewModel extends BaseViewModel {

    public final ObservableArrayList<TrackViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<TrackViewModel> itemBinding = ItemBinding.of(BR.baseViewModel, R.layout.video_list_item);
    public final BindingRecyclerViewAdapter<TrackViewModel> adapter = new BindingRecyclerViewAdapter<>();

    public final ObservableBoolean flagLoop = new ObservableBoolean(false);
    public final ObservableBoolean flagShuffle = new ObservableBoolean(false);

    public BindingCommand command1;
    public BindingCommand command2;
    public BindingCommand command3;
    public BindingCommand command4;
    public BindingCommand command5;
    public BindingCommand command6;

    public ResourceVideoViewModel(Application application) {
        super(application);
    }
}
