/*
 * Binding for a rounded-corner card layout that only locates its views and holds no variables or
 * observables. mapBindings fills five slots and the constructor passes them to the base class.
 * executeBindings only clears the dirty bits, so no view is ever written from data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RoundCornerBinding extends RoundCornerBaseBinding {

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

    public RoundCornerBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private RoundCornerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.sytenia.videoparsemusic.view.RoundCornerImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.dirtyFlags = -1L;
        // Only the content layout's tag is cleared; the other views are found through their ids in
        // viewsWithIds.
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        // Overwrites the -1 with bit 0 and schedules a pass, which only clears it again.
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
        // With nothing to bind, a pass only resets the flags, so hasPendingBindings turns false
        // afterwards.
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
