/*
 * Concrete binding for the stereo synthesis layout. The constructor finds nine views with
 * mapBindings, passes eight to StereoBindingBase, keeps the root and requests a first bind. No
 * observable is watched and executeBindings writes no view, so a bind pass only clears the dirty
 * bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StereoSynthesisBinding extends StereoBindingBase {

    //Included layouts
    private static final IncludedLayouts sIncludes = null;

    /**
     * Ids for slots 1 to 8; slot 0 is the root LinearLayout kept below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296537, 1);
        sViewsWithIds.put(2131296941, 2);
        sViewsWithIds.put(2131296787, 3);
        sViewsWithIds.put(2131296521, 4);
        sViewsWithIds.put(2131296927, 5);
        sViewsWithIds.put(2131296526, 6);
        sViewsWithIds.put(2131296934, 7);
        sViewsWithIds.put(2131296531, 8);
    }

    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public StereoSynthesisBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private StereoSynthesisBinding(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
        // No watched fields. Slots 4, 6 and 8 are the three panel layouts, slot 1 the frame, slots
        // 3, 5 and 7 the text views, and slot 2 the top layout.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) mBindings[4], (android.widget.LinearLayout) mBindings[6]
                , (android.widget.LinearLayout) mBindings[8], (android.widget.FrameLayout) mBindings[1]
                , (android.widget.TextView) mBindings[3], (android.widget.TextView) mBindings[5]
                , (android.widget.TextView) mBindings[7], (android.widget.LinearLayout) mBindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) mBindings[0];
        this.rootLayout.setTag(null);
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
            // Bit 0x2 alone marks a full rebind for this layout.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is registered, so every change id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 8 and casts it to the stereo synthesis view model; a value of
        // another type throws ClassCastException, and any other id returns false.
        if (8 == variableId) {
            setViewModel((com.sytenia.videoparsemusic.viewmodel.StereoSynthesisViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.sytenia.videoparsemusic.viewmodel.StereoSynthesisViewModel ViewModel) {
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
