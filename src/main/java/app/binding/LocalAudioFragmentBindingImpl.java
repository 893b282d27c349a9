/*
 * Binds LocalAudioFragmentViewModel to the fragment layout by turning two ObservableBoolean flags
 * into view visibility. The view model's isListVisible drives progressBar and its isEmptyVisible
 * drives listLayout. A change to either flag or to the view model sets a bit in mDirtyFlags, and
 * executeBindings reapplies visibility only for the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalAudioFragmentViewModel;

public class LocalAudioFragmentBindingImpl extends LocalAudioFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final FrameLayout mboundView0;
    // Bits 1, 2: observed flags of the view model, 4: view model, 8: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296730, 3);
    }

    public LocalAudioFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LocalAudioFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 2 are tagged views and slot 3 the id-mapped recycler view; 2 observed local
        // fields are declared.
        super(bindingComponent, root, 2, (LinearLayout) bindings[2], (ProgressBar) bindings[1], (RecyclerView) bindings[3]);
        this.mDirtyFlags = -1;
        this.listLayout.setTag(null); 
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null); 
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both view masks, so the first pass sets the visibility of both views.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 8 is accepted; other ids return false.
            case 8:
                setViewModel((LocalAudioFragmentViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(LocalAudioFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new view model recomputes both visibilities.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the registration on isListVisible and 1 the one on isEmptyVisible, as
        // set up in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEmptyVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLoadingVisible(ObservableBoolean loadingVisible, int fieldId) {
        // Only field id 0 marks the bit and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyVisible(ObservableBoolean emptyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take the flags and clear them under the lock, so changes during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int tmpLoadingVisible2 = 0;
        ObservableBoolean loadingVisible = null;
        LocalAudioFragmentViewModel viewModel = this.viewModel;
        int tmpEmptyVisible1 = 0;
        ObservableBoolean emptyVisible = null;
        // 13 is bits 1, 4 and 8 and 14 is bits 2, 4 and 8. For example, if only isEmptyVisible
        // changed, flags are 2: listLayout is updated while the progress bar is left as it was.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    loadingVisible = viewModel.isListVisible;
                }
                // Registering again on each pass moves the listener to the current view model's
                // field.
                updateRegistration(0, loadingVisible);
                boolean loadingVisible2 = false;
                if (loadingVisible != null) {
                    loadingVisible2 = loadingVisible.get();
                }
                dirtyFlags |= loadingVisible2 ? 32 : 16;
                // true maps to 0 (View.VISIBLE), and false or a missing field to 8 (View.GONE);
                // for example, isListVisible false hides progressBar.
                tmpLoadingVisible2 = loadingVisible2 ? 0 : 8;
            }
            if ((14 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    emptyVisible = viewModel.isEmptyVisible;
                }
                updateRegistration(1, emptyVisible);
                boolean emptyVisible2 = false;
                if (emptyVisible != null) {
                    emptyVisible2 = emptyVisible.get();
                }
                dirtyFlags |= emptyVisible2 ? 128 : 64;
                // Same mapping for isEmptyVisible: when it is false or there is no view model,
                // listLayout is set to View.GONE.
                tmpEmptyVisible1 = emptyVisible2 ? 0 : 8;
            }
        }
        if ((14 & dirtyFlags) != 0) {
            this.listLayout.setVisibility(tmpEmptyVisible1);
        }
        if ((13 & dirtyFlags) != 0) {
            this.progressBar.setVisibility(tmpLoadingVisible2);
        }
    }
}
