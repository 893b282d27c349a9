/*
 * Binds the main screen layout. Its root LinearLayout includes another layout through a nested
 * RadioGroupLayoutBinding and also holds a pager and a frame. The nested binding is registered as
 * contained and is watched as local field 0. Invalidating, checking for pending work and executing
 * are all forwarded to it, so both bindings update in one pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.NoScrollViewPager;
import com.sytenia.videoparsemusic.viewmodel.MianViewModel;

public class MainActivityBinding extends MainPagerBinding {

	@Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the bindings array receives the binding of the included main_button1 layout,
        // which sits inside the root at slot 0; the two ids below take slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"main_button1"},
            new int[] {1},
            new int[] {R.layout.main_button1});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mView, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public MainActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, which onFieldChange reads as the
        // included binding.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[3]
            , (RadioGroupLayoutBinding) bindings[1]
            , (NoScrollViewPager) bindings[2]
            );
        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.radioLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidation; the included binding is invalidated too, so both
                // redraw in the next pass.
                mDirtyFlags = 0x4L;
        }
        radioLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here as well.
        if (radioLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MianViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MianViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMainButtonChanged((RadioGroupLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onMainButtonChanged(RadioGroupLayoutBinding MainButton, int fieldId) {
        switch (fieldId) {
            // Only a change reported for all properties (BR._all) marks bit 0x1; any other field
            // id returns false and schedules nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work at once, in the same pass, after this binding's
        // own flags are cleared.
        ViewDataBinding.executeBindingsOn(radioLayout);
    }
}
