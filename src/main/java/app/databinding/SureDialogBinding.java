/*
 * Binds the sure_dialog layout to a title string and an enabled flag. It builds on
 * TitleTextBinding, which holds the three tagged views and both values. The setters store a value,
 * mark a dirty bit under the object lock, notify listeners and request a rebind. executeBindings
 * later reads and clears the bits and writes the title into the content text view. Its only UI
 * effect is that text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalrotia.adcommon.BR;

/**
 * Binding of sure_dialog: root tagged layout/sure_dialog_0; cancel, sure and hint views tagged
 * binding_1 to binding_3, the title text in the view tagged binding_4.
 */
public class SureDialogBinding extends TitleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView contentText;

    /**
     * Dirty bits: 0x1 title, 0x2 enabled, 0x4 everything; invalidateAll in the constructor
     * replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;

    public SureDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array indexed by the binding_N tags, with slot 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SureDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 go to the parent constructor, and the local field count is 0 because no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Slot 4 holds the view that the title text is written into.
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        // The tags were only needed to find the views, so each mapped view's tag is cleared once
        // it is held.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind everything, before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids come from the adcommon library's BR. A value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false.
        if (BR.content == variableId) {
            setTitle((String) variable);
        } else if (BR.isAd == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a setter that runs during binding sets
        // a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setTitle only the flags are 0x1, and 0x1 & 0x5 is not zero, so the text is set.
        // After setEnabled only they are 0x2, the result is zero and nothing changes.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, mTitle);
        }
    }
}
