/*
 * Pushes LocalAudioViewModel state into the local audio layout. Setting the view model, or a
 * change in either of its two observed fields, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the matching
 * views: keyword text goes to one TextView, isSearching to titleText's enabled state, and
 * backCommand to the FrameLayout through CommandBindingAdapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioViewModel;

import command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapter.CommandBindingAdapter;

public class LocalAudioBindingImpl extends LocalAudioBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final CoordinatorLayout mboundView0;

    private final FrameLayout mboundView1;

    private final TextView mboundView2;
    // Bits 1, 2: observed fields of the view model, 4: view model, 8: rebind everything
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id in this map is placed at the given slot of the array that mapBindings returns,
        // slots 4 through 9.
        sViewsWithIds.put(2131296942, 4);
        sViewsWithIds.put(2131296653, 5);
        sViewsWithIds.put(2131296539, 6);
        sViewsWithIds.put(2131296834, 7);
        sViewsWithIds.put(2131296922, 8);
        sViewsWithIds.put(2131296975, 9);
    }

    public LocalAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LocalAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 are tagged views and slots 4 to 9 come from the id map; the 2 passed up
        // declares two observed local fields.
        super(bindingComponent, root, 2, (LinearLayout) bindings[6], (NestedScrollView) bindings[5], (XTabLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[3], (ImageView) bindings[4], (ViewPager) bindings[9]);
        // invalidateAll below replaces these bits with bit 8 alone, which is in every mask tested
        // in executeBindings, so the first pass writes every view.
        this.mDirtyFlags = -1;
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // titleText is held by the superclass but bound here, so its tag is cleared like the other
        // bound views.
        this.titleText.setTag(null); 
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 8 is accepted, and the cast throws ClassCastException if another type
        // arrives under it; unknown ids return false.
        switch (variableId) {
            case 8:
                setViewModel((LocalAudioViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(LocalAudioViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in all three view masks, so a new view model re-reads both fields and
            // rebinds the back command.
            this.mDirtyFlags |= 4;
        }
        // Listeners on this binding hear that property 8 changed before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 for the keyword
        // field, 1 for isSearching.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField) object, fieldId);
            case 1:
                return onChangeEmptyVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        // Only field id 0 marks the bit and returns true; any other id leaves the flags untouched
        // and returns false.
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
        BindingCommand<Void> backCommand = null;
        boolean isSearching = false;
        long dirtyFlags = 0;
        // Copying and zeroing under the lock the setters use means a change that arrives mid-pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String tmpTitleText = null;
        ObservableField<String> titleText = null;
        LocalAudioViewModel viewModel = this.viewModel;
        ObservableBoolean searching = null;
        // Mask 15 covers all four bits. For example, if only the keyword changed, flags are 1: 13
        // & 1 is nonzero so the text is re-read, while 14 & 1 and 12 & 1 are zero, leaving the
        // enabled state and back command alone.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    titleText = viewModel.keyword;
                }
                // Registering again on each pass keeps the listener on the current view model's
                // field after the view model is replaced.
                updateRegistration(0, titleText);
                if (titleText != null) {
                    tmpTitleText = titleText.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    searching = viewModel.isSearching;
                }
                // isSearching is registered as local field 1 and defaults to false when absent, so
                // titleText is disabled while there is no view model.
                updateRegistration(1, searching);
                if (searching != null) {
                    isSearching = searching.get();
                }
            }
            // backCommand is not observed, so it is re-read only when the view model is set or
            // everything is invalidated.
            if ((12 & dirtyFlags) != 0 && viewModel != null) {
                backCommand = viewModel.backCommand;
            }
        }
        if ((12 & dirtyFlags) != 0) {
            CommandBindingAdapter.bindCommand(this.mboundView1, backCommand, false);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, tmpTitleText);
        }
        if ((14 & dirtyFlags) != 0) {
            this.titleText.setEnabled(isSearching);
        }
    }
}
