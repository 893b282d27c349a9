/*
 * Binds a local audio search screen to its view model. Three observable flags set the visibility
 * of loadingBar and container and the enabled state of emptyText, and a back command goes to
 * contentLayout. setModel and changes to the flags set bits in mDirtyFlags; executeBindings takes
 * and clears those bits and updates only the views whose masks match. The views are reached
 * through superclass fields, and setModel stores the model in the superclass's viewModel field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalAudioSearchViewModel;

import command.BindingCommand;
import viewadapter.CommandBindingAdapter;

public class LocalAudioSearchBindingImpl extends LocalAudioSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views have ids but no binding expressions, so they take slots 5 and 6, after the
     * five tagged views in slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296439, 5);
        sViewsWithIds.put(2131296730, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LocalAudioSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots = 5 tagged views + 2 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LocalAudioSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: slot 0 is isTitleVisible, slot 1 is isLoading and slot 2 is
        // isSearchVisible.
        super(bindingComponent, root, 3
            , (EditText) bindings[5]
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[1]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[2]
            );
        // Only the tagged views are cleared; bindings[5] and bindings[6] were found by id.
        this.container.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in all of the masks 0x18, 0x19, 0x1a and 0x1c, so the first pass sets
                // every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model is set under variable id 8, and setModel notifies that same id; any other id
        // returns false.
        if (8 == variableId) {
            setModel((LocalAudioSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable LocalAudioSearchViewModel model) {
        this.viewModel = model;
        synchronized(this) {
            // 0x8 matches every mask, so a new model re-reads the back command and all three flags
            // and re-registers them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsTitleVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelIsLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelIsSearchVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsTitleVisible(ObservableBoolean ModelIsTitleVisible, int fieldId) {
        // The bit is set only for whole-value changes (fieldId 0), which ObservableBoolean.set
        // sends only when the value differs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(ObservableBoolean ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsSearchVisible(ObservableBoolean ModelIsSearchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so concurrent flag changes are kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // A single read of the model keeps the whole pass on one instance.
        LocalAudioSearchViewModel model = viewModel;
        int viewModelIsTitleVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean modelIsTitleVisible = null;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;
        boolean modelIsTitleVisibleValue = false;
        ObservableBoolean modelIsLoading = null;
        boolean modelIsLoadingValue = false;
        boolean modelIsSearchVisibleValue = false;
        BindingCommand modelBackCommand = null;
        ObservableBoolean modelIsSearchVisible = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Worked case: isTitleVisible.set(false) sets 0x1, which matches only 0x19. loadingBar
            // becomes GONE, while container, contentLayout and emptyText keep their state.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read viewModel.isTitleVisible
                        modelIsTitleVisible = model.isTitleVisible;
                    }
                    // Observation slot 0 follows the current model's flag, or is cleared when
                    // there is no model.
                    updateRegistration(0, modelIsTitleVisible);

                    if (modelIsTitleVisible != null) {
                        // read viewModel.isTitleVisible.get()
                        modelIsTitleVisibleValue = modelIsTitleVisible.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(modelIsTitleVisibleValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.isTitleVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsTitleVisibleViewVISIBLEViewGONE = ((modelIsTitleVisibleValue) ? (View.VISIBLE) : (View.GONE));
            }
            // isLoading decides container's visibility below; with no model the value stays false,
            // so container is GONE.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read viewModel.isLoading
                        modelIsLoading = model.isLoading;
                    }
                    updateRegistration(1, modelIsLoading);

                    if (modelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        modelIsLoadingValue = modelIsLoading.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(modelIsLoadingValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewVISIBLEViewGONE = ((modelIsLoadingValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read viewModel.isSearchVisible
                        modelIsSearchVisible = model.isSearchVisible;
                    }
                    // Slot 2 tracks isSearchVisible; its value feeds emptyText's enabled state and
                    // no visibility.
                    updateRegistration(2, modelIsSearchVisible);

                    if (modelIsSearchVisible != null) {
                        // read viewModel.isSearchVisible.get()
                        modelIsSearchVisibleValue = modelIsSearchVisible.get();
                    }
            }
            // The back command is re-read only on a model change or a full pass, because it is not
            // observed.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (model != null) {
                        // read viewModel.backCommand
                        modelBackCommand = model.backCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // VISIBLE while loading, GONE otherwise.
            this.container.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null model passes a null command on to the adapter.
            CommandBindingAdapter.bindCommand(this.contentLayout, modelBackCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // loadingBar follows isTitleVisible, not isLoading.
            this.loadingBar.setVisibility(viewModelIsTitleVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // With no model the flag is false, so emptyText is disabled.
            this.emptyText.setEnabled(modelIsSearchVisibleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isTitleVisible
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel.isSearchVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): everything
        flag 5 (0x20L): viewModel.isTitleVisible.get() is false
        flag 6 (0x40L): viewModel.isTitleVisible.get() is true
        flag 7 (0x80L): viewModel.isLoading.get() is false
        flag 8 (0x100L): viewModel.isLoading.get() is true
    flag mapping end*/
}
