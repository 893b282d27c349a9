/*
 * Binds vip_time_remind_dialog to a title and a subtitle. The setters store the value, set a dirty
 * bit under the lock, notify listeners and request a rebind. executeBindings takes and clears the
 * bits and updates only the text views whose bit, or the all bit, is set.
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
 * Binding of vip_time_remind_dialog: root tagged layout/vip_time_remind_dialog_0; confirm and
 * cancel tagged binding_1 and binding_2; title and subtitle in the views tagged binding_3 and
 * binding_4.
 */
public class VipTimeRemindDialogBinding2 extends VipTimeRemindDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;

    /**
     * Bits: 0x1 title, 0x2 subtitle, 0x4 everything.
     */
    private long mDirtyFlags = -1L;

    public VipTimeRemindDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views tagged binding_1 to binding_4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VipTimeRemindDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags are cleared after mapping, since they only served to find the views.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The constructor calls this, so the first binding writes both texts.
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
        // Uses the adcommon library's BR ids. A non-String value throws ClassCastException, and
        // any other id returns false.
        if (BR.content == variableId) {
            setTitle((String) variable);
        } else if (BR.content1 == variableId) {
            setSubtitle((String) variable);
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
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under one lock means a setter that runs meanwhile triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setSubtitle the flags are 0x2. 0x2 & 0x5 is zero, so the title is kept,
        // and 0x2 & 0x6 is not zero, so the subtitle is written. After invalidateAll, 0x4 matches
        // both tests.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, mSubtitle);
        }
    }
}
