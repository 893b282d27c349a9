/*
 * Concrete binding for the image row layout described by ImageListBinding. It finds five views
 * with mapBindings, passes them to the base class and marks itself dirty. It has no variables or
 * observed fields, so executeBindings only clears the dirty flag and never updates a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageRowBinding extends ImageListBinding {

    //Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids for slots 1 to 4; slot 0 is the root, passed on as the content layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296498, 1);
        sViewsWithIds.put(2131296925, 2);
        sViewsWithIds.put(2131296926, 3);
        sViewsWithIds.put(2131296497, 4);
    }

    private long mDirtyFlags = -1L;

    public ImageRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageRowBinding(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
        // Slots 4 and 1 are the two ImageViews, slot 0 the LinearLayout, and slots 2 and 3 the
        // TextViews, matching the base constructor's parameter order.
        super(bindingComponent, root, 0, (android.widget.ImageView) mBindings[4], (android.widget.ImageView) mBindings[1], (android.widget.LinearLayout) mBindings[0], (android.widget.TextView) mBindings[2], (android.widget.TextView) mBindings[3]);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 stands for a full rebind; it replaces the -1 start value during
            // construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
