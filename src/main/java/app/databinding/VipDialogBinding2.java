/*
 * Binds vip_dialog to four strings. Each setter stores its value, sets one dirty bit, notifies
 * listeners and requests a rebind through the shared helper dirty. executeBindings then writes
 * each text whose bit, or the all bit, is set into its view. The dirty bits are the state shared
 * between the setters and binding, and every access to them holds the object lock.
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
 * Binding of vip_dialog: root tagged layout/vip_dialog_0; confirm and cancel tagged binding_1 and
 * binding_2; title, subtitle and tip texts in the views tagged binding_3 to binding_5. The layout
 * shows no button text, so that value is only kept.
 */
public class VipDialogBinding2 extends VipDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView tipText;

    /**
     * Bits: 0x1 title, 0x2 subtitle, 0x4 tip, 0x8 button text, 0x10 everything.
     */
    private long mDirtyFlags = -1L;

    public VipDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for the root and one for each of the five tagged views, indexed by their
        // binding_N numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VipDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags are cleared once the views are held, because they served only to locate them.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.tipText = (TextView) bindings[5];
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with the all bit. The constructor calls this so the first
            // pass binds every text.
            mDirtyFlags = 0x10L;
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
        // The ids are the adcommon library's BR values. A non-String value throws
        // ClassCastException, and an unknown id leaves everything untouched and returns false.
        if (BR.content == variableId) {
            setTitle((String) variable);
        } else if (BR.content1 == variableId) {
            setSubtitle((String) variable);
        } else if (BR.content2 == variableId) {
            setTipText((String) variable);
        } else if (BR.content3 == variableId) {
            setButtonText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        dirty(0x1L, BR.content);
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        dirty(0x2L, BR.content1);
    }

    @Override
    public void setTipText(@Nullable String TipText) {
        this.mTipText = TipText;
        dirty(0x4L, BR.content2);
    }

    @Override
    public void setButtonText(@Nullable String ButtonText) {
        this.mButtonText = ButtonText;
        dirty(0x8L, BR.content3);
    }

    /**
     * The bit is set under the lock before notification and the rebind request, so the pass that
     * follows sees it.
     */
    private void dirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen together under the lock, so a setter during binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setTitle the flags are 0x1. 0x1 & 0x11 is not zero, so the title is set,
        // while 0x1 & 0x12 and 0x1 & 0x14 are zero. The button bit 0x8 matches no test.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mTitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, mSubtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.tipText, mTipText);
        }
    }
}
