/*
 * Binding for an image-card layout that only locates its views and holds no variables or
 * observables. mapBindings fills five slots and the constructor hands them to the base class.
 * executeBindings just clears the dirty bits, so no view is ever updated from data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageCardBinding extends ImageCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Four view ids go to slots 1 to 4; slot 0, passed as the content layout, is filled by
        // mapBindings without an entry here.
        viewsWithIds.put(2131296497, 1);
        viewsWithIds.put(2131296496, 2);
        viewsWithIds.put(2131296925, 3);
        viewsWithIds.put(2131296926, 4);
    }

    private long dirtyFlags;

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.sytenia.videoparsemusic.view.RoundCornerImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.dirtyFlags = -1L;
        // Only the content layout's tag is cleared; the other four views are located by their ids
        // in viewsWithIds.
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        // Overwrites the -1 above with bit 0 and schedules a pass, which only clears it.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // With no bindings to apply, a pass only resets the flags, after which hasPendingBindings
        // returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
