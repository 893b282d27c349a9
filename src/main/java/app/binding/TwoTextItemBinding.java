/*
 * Concrete binding for an item made of a frame, an inner linear layout and two text views, with no
 * variables or observables. The constructor collects the views, passes the text views to
 * TextPairItemBinding and marks the binding dirty. The single executeBindings pass that follows
 * only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TwoTextItemBinding extends TextPairItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two view ids fill slots 2 and 3, while slots 0 and 1 come from the layout's binding tags,
     * which gives the 4 entries mapped in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296918, 2);
        sViewsWithIds.put(2131296919, 3);
    }
    private final FrameLayout labelFrame;
    private final LinearLayout labelContainer;

    private long dirtyFlags = -1L;
    public TwoTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TwoTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; slot 2 becomes titleView and slot 3
        // becomes subtitleView.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.labelFrame = (FrameLayout) bindings[0];
        this.labelFrame.setTag(null);
        this.labelContainer = (LinearLayout) bindings[1];
        this.labelContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored, and every id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so zeroing the flag is all that is needed for hasPendingBindings to
        // report false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
