/*
 * Concrete binding for the form layout: the public constructor maps six views into an array, and
 * the private one casts them for the base constructor and keeps the root and a button. Setting the
 * view model marks bit 0x1, notifies property listeners and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings then reads submitClick and chooseClick from the view model and
 * passes them to CommandBindingAdapter for the button and the frame.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewadapter.CommandBindingAdapter;
import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;
import command.BindingCommand;

public class FeedBackBindingImpl extends FeedBackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views located by id: title_tv goes to index 3, et_input_describe to index 4 and
        // phone_input to index 5, and mapBindings fills indexes 0 to 2 from the root and the
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.et_input_describe, 4);
        sViewsWithIds.put(R.id.phone_input, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button submitButton;

    public FeedBackBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (FrameLayout) bindings[1]
            , (EditText) bindings[5]
            , (TextView) bindings[3]
            );
        // The frame is assigned by the super constructor, so its tag can only be cleared after
        // that call.
        this.frame.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[2];
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Any other id leaves the binding untouched and returns false; a value for this id that is
        // not a FeedBackViewModel throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FeedBackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeedBackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedBackViewModel viewModel = mViewModel;
        BindingCommand viewModelChooseClick = null;
        BindingCommand viewModelSubmitClick = null;

        // Bit 0x1 (new view model) and bit 0x2 (full invalidate) both force a re-read. With a null
        // view model both commands stay null and are still passed on to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            // read binding.viewModel != null
        if (viewModel != null) {
            // read binding.viewModel.submitClick
            viewModelSubmitClick = viewModel.submitClick;
            // read binding.viewModel.chooseClick
            viewModelChooseClick = viewModel.chooseClick;
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CommandBindingAdapter.setClickCommand(this.frame, viewModelChooseClick, false);
            CommandBindingAdapter.setClickCommand(this.submitButton, viewModelSubmitClick, false);
        }
    }
}
