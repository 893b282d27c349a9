/*
 * Binds an item layout that has no variables and no observed fields. It finds the root
 * LinearLayout and five child views through mapBindings and marks itself dirty once. Its
 * executeBindings only clears that mark, so a rebind changes no view. The class gives callers
 * typed access to the child views held by the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.R;

public class ItemEditBinding extends ItemEditBindingBase {

	@Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to a slot in the array that mapBindings returns; slot 0 is the root, so the
        // children use slots 1 to 5.
        sViewsWithIds.put(R.id.ll2, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.size1, 4);
        sViewsWithIds.put(R.id.title1, 5);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ItemEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The slots reach the base constructor as size (4), icon (2), input (1), title (5) and type
     * (3). A local field count of zero means no observable is tracked.
     */
    private ItemEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (EditText) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; it keeps hasPendingBindings true
                // until the next pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, so after it hasPendingBindings returns false
            // and no view is written.
            mDirtyFlags = 0;
        }
    }
}
