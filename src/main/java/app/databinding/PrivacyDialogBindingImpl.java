/*
 * Binding for a layout with a LinearLayout root and seven child views found by id, with no
 * variables or expressions. The public constructor maps eight entries, and the private one casts
 * indexes 1 to 7 for the base constructor and keeps the root. invalidateAll sets dirty bit 0x1,
 * and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrotia.adcommon.R;

public class PrivacyDialogBindingImpl extends PrivacyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id gets its own slot in the mapped array, 1 to 7, after index 0 for the root; the
        // count of 8 passed to mapBindings has to cover the highest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_note, 1);
        sViewsWithIds.put(R.id.tv_privacy_tips, 2);
        sViewsWithIds.put(R.id.mac_tv, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.layout_to_do, 5);
        sViewsWithIds.put(R.id.btn_exit, 6);
        sViewsWithIds.put(R.id.btn_enter, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public PrivacyDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PrivacyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the index order: btn_enter at index 7
        // comes first and tv_note at index 1 comes sixth.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (LinearLayout) bindings[5]
            , (View) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @NonNull Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
