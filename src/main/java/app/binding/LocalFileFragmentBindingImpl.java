/*
 * Binds LocalFileViewModel to the local file fragment layout, turning the view model's
 * isListVisible flag into the progress bar's visibility. A change to that flag or to the view
 * model sets a bit in mDirtyFlags and requests a rebind, and executeBindings takes and clears the
 * bits, re-reads the flag and applies the visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalFileViewModel;

public class LocalFileFragmentBindingImpl extends LocalFileFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final FrameLayout mboundView0;
    // Bit 1: observed flag of the view model, 2: view model, 4: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two id-mapped views go to slots 2 and 3 of the array that mapBindings returns.
        sViewsWithIds.put(2131296920, 2);
        sViewsWithIds.put(2131296731, 3);
    }

    public LocalFileFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LocalFileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 and 1 are tagged views; 1 observed local field is declared.
        super(bindingComponent, root, 1, (ProgressBar) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null); 
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside mask 7, so the first pass sets the progress bar's visibility.
            this.mDirtyFlags = 4;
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
                setViewModel((LocalFileViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(LocalFileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is inside mask 7, so a new view model re-reads its flag and moves the
            // registration onto it.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmptyVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmptyVisible(ObservableBoolean emptyVisible, int fieldId) {
        // Only field id 0 marks the bit and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take the flags and clear them under the lock, so changes during the pass are kept
            // for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocalFileViewModel viewModel = this.viewModel;
        int tmpEmptyVisible1 = 0;
        boolean emptyVisible2 = false;
        ObservableBoolean emptyVisible = null;
        // Mask 7 is the union of all three bits, so any pending change recomputes the visibility.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                emptyVisible = viewModel.isListVisible;
            }
            // Local field 0 is this registration, so later changes to the flag reach
            // onChangeEmptyVisible.
            updateRegistration(0, emptyVisible);
            if (emptyVisible != null) {
                emptyVisible2 = emptyVisible.get();
            }
            dirtyFlags |= emptyVisible2 ? 16 : 8;
            // true gives 0 (View.VISIBLE), and false or no view model gives 8 (View.GONE).
            tmpEmptyVisible1 = emptyVisible2 ? 0 : 8;
        }
        if ((7 & dirtyFlags) != 0) {
            this.progressBar.setVisibility(tmpEmptyVisible1);
        }
    }
}
