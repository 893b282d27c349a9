/*
 * Binds the features view model to a video screen: a title text from an observable URL field, a
 * click command on an image, and the video container's visibility from an observable loading flag.
 * setViewModel sets bit 2, changes in the two registered observables set bits 0 and 1, and
 * invalidateAll sets bit 3. executeBindings snapshots and clears those bits, re-reads each value
 * under its mask and writes only the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapter.CommandBindingAdapter;

public class VideoPlayerBinding extends VideoPlayerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // One view id goes to slot 4, which the base class receives as the video view.
        viewsWithIds.put(2131296720, 4);
    }

    private final RelativeLayout rootLayout;
    private final TextView titleText;
    private final ImageView coverImage;
    // bit 0: title, bit 1: visibility, bit 2: view model, bit 3: full rebind
    private long dirtyFlags;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the title field and 1 for the loading flag.
        super(bindingComponent, root, 2
                , (com.dueeeke.videoplayer.player.IjkVideoView) bindings[4]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[2];
        this.coverImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this. videoContainer.setTag(null);
        this.setRootTag(root);
        // Overwrites the -1 with bit 3 and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone is enough, because the masks 0xc, 0xd and 0xe all contain it.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is urlText and 1 is isListLoading.
        // Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibility(ObservableBoolean Visibility, int fieldId) {
        // For example, the flag flipping gives flags 0x2, which matches only 0xe, so only the
        // container visibility is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The id 1 sent by notifyPropertyChanged matches the variable id that setVariable routes here.
     */
    public void setViewModel(FeaturesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        // Snapshot and clear under the lock so that changes reported mid-pass set bits for the
        // next pass.
        synchronized (this) {
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int VisibilityIsVisi = 0;
        java.lang.String TitleUtilGet = null;
        BindingCommand BackCommand = null;
        androidx.databinding.ObservableField<java.lang.String> TitleField = null;
        FeaturesViewModel ViewModel = this.viewModel;
        androidx.databinding.ObservableBoolean VisibilityField = null;
        boolean Visibility = false;

        if ((DirtyFlags & 0xfL) != 0) {


            // 0xd covers the title bit, the view model bit and the full-rebind bit.
            if ((DirtyFlags & 0xdL) != 0) {


                if (ViewModel != null) {
                    TitleField = ViewModel.urlText;
                }
                // Registering even a null field drops the listener on the previous view model's
                // urlText.
                this.updateRegistration(0, TitleField);


                if (TitleField != null) {
                    TitleUtilGet = TitleField.get();

                }
            }
            if ((DirtyFlags & 0xcL) != 0) {


                if (ViewModel != null) {
                    BackCommand = ViewModel.parseCommand;
                }
            }
            // A null view model or a null flag reads as false, which hides the container.
            if ((DirtyFlags & 0xeL) != 0) {


                if (ViewModel != null) {
                    VisibilityField = ViewModel.isListLoading;
                }
                this.updateRegistration(1, VisibilityField);


                if (VisibilityField != null) {
                    Visibility = VisibilityField.get();
                }
                if ((DirtyFlags & 0xeL) != 0) {
                    if (Visibility) {
                            DirtyFlags |= 0x20L;
                    }
                    else {
                            DirtyFlags |= 0x10L;
                    }
                }


                    // true gives View.VISIBLE; false gives View.GONE, so the container takes no
                    // layout space.
                    VisibilityIsVisi = ((Visibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((DirtyFlags & 0xcL) != 0) {
            // parseCommand is attached to the image only when a new view model is set or on a full
            // rebind.
            CommandBindingAdapter.bindClickCommand(this.coverImage, BackCommand, false);
        }
        if ((DirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, TitleUtilGet);

        }
        if ((DirtyFlags & 0xeL) != 0) {
            this.videoContainer.setVisibility(VisibilityIsVisi);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((FeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
