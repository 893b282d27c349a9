/*
 * Binds one track row to a TrackViewModel: the constructor sorts the mapped views between the
 * parent class and this class. Setters and the title observer OR bits into mDirtyFlags and request
 * a rebind. executeBindings then takes those bits and updates only the views whose mask matches.
 * Bit 0x1 marks a title change, 0x2 a new view model and 0x8 a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import command.BindingCommand;
import bean.AudioFile;
import app.ralletia.TrackViewModel;
import util.ImageBindingAdapter;
import util.TextFormats;
import viewadapter.CommandBindingAdapter;

public class TrackItemBinding extends TitleItemBinding {

    //Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to a binding slot; its one entry puts that view in slot 6, which the
     * constructor hands to the parent as the RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296485, 6);
    }

    // views
    private final android.widget.ImageView coverImage;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView durationText;

    /**
     * Starts with every bit set until invalidateAll narrows it to 0x8; each read and write holds
     * the lock on this.
     */
    private long mDirtyFlags = -1L;

    public TrackItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array, indexes 0 to 6, which the private constructor
        // reads by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TrackItemBinding(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
        // The 1 is the number of observable fields this binding tracks; only local field 0, the
        // title, is registered.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) mBindings[3]
                , (android.widget.RelativeLayout) mBindings[6]
                , (android.widget.TextView) mBindings[4], (android.widget.TextView) mBindings[5]

        );
        // Tags served only to find views while mapping, so each mapped view's tag is reset to
        // null.
        icon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) mBindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (android.widget.ImageView) mBindings[1];
        this.coverImage.setTag(null);
        this.durationText = (android.widget.TextView) mBindings[2];
        this.durationText.setTag(null);
        subtitle.setTag(null);
        title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot bound to viewModel.title in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only bit 0x1 is set, so the next pass rewrites just the title text.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 1 or 6 is left unhandled and returns false.
        if (1 == variableId) {
            setViewModel((TrackViewModel) variable);
        } else if (6 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TrackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners hear of property id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSelected(java.lang.Boolean Obj) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        TrackViewModel ViewModel = this.viewModel;
        java.lang.String articleTimePrefixDurationText = null;
        java.lang.String dataTitle = null;
        BindingCommand ViewModelClickCommand = null;
        BindingCommand ViewModelLongClickCommand = null;
        AudioFile viewModelAudio = null;
        ObservableField<String> viewModelTitle = null;
        java.lang.String titleGet = null;
        java.lang.String viewModelAudioPath = null;
        java.lang.String viewModelAudioDuration = null;
        java.lang.String viewModelAudioTime = null;

        // 0xa is 0x2 or 0x8: a new view model or a full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {


            // read TextFormats.PREFIX
            articleTimePrefixDurationText = TextFormats.PREFIX;
        }
        // 0xb also includes 0x1, so a title change alone enters this block.
        if ((dirtyFlags & 0xbL) != 0) {

            if (ViewModel != null) {
                // read viewModel.title
                viewModelTitle = ViewModel.title;
            }
            // Re-points local field 0 at the current title, or at null, so onFieldChange follows
            // the new observable.
            updateRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                // read viewModel.title.get()
                titleGet = viewModelTitle.get();
            }


            // A title-only change (0x1) skips the command and audio reads.
            if ((dirtyFlags & 0xaL) != 0) {

                if (ViewModel != null) {
                    // read viewModel.clickCommand
                    ViewModelClickCommand = ViewModel.clickCommand;
                    // read viewModel.audio
                    viewModelAudio = ViewModel.item;
                    // read viewModel.longClickCommand
                    ViewModelLongClickCommand = ViewModel.longClickCommand;
                }


                if (viewModelAudio != null) {
                    // read viewModel.audio.path
                    viewModelAudioPath = viewModelAudio.getPath();
                    // read viewModel.audio.duration
                    viewModelAudioDuration = viewModelAudio.getDuration();
                    // read viewModel.audio.time
                    viewModelAudioTime = viewModelAudio.getTime();
                }


                // read TextFormats.formatTime(viewModel.audio.time, TextFormats.PREFIX)
                dataTitle = TextFormats.formatTime(viewModelAudioTime, articleTimePrefixDurationText);
            }
        }
        // Example: setViewModel leaves 0x2; 0x2 & 0xa is nonzero, so commands, cover, duration and
        // subtitle are bound, and 0x2 & 0xb also sets the title. A title change alone gives 0x1,
        // and 0x1 & 0xa is 0, so only the title block runs.
        if ((dirtyFlags & 0xaL) != 0) {
            CommandBindingAdapter.bindCommand(this.icon, ViewModelClickCommand, false);
            CommandBindingAdapter.onLongClickCommand(this.rootLayout, ViewModelLongClickCommand);
            // With no view model or audio item, null path, duration and subtitle values are passed
            // to the adapters as they are.
            ImageBindingAdapter.loadImage(this.coverImage, viewModelAudioPath);
            TextViewBindingAdapter.setText(this.durationText, viewModelAudioDuration);
            TextViewBindingAdapter.setText(this.subtitle, dataTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.title, titleGet);
        }
    }

}
