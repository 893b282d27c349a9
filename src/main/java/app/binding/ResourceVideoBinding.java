/*
 * Binds a layout of seven LinearLayouts to a ResourceVideoViewModel and attaches six of the view
 * model's click commands to the second through seventh layouts. Nothing is observed: setViewModel
 * sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2. Whenever either bit is set,
 * executeBindings reads the six command fields and rebinds all six click handlers. The first
 * layout is the root and gets no command, and the view with id ll4 is handed to the base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.ResourceVideoViewModel;

import command.BindingCommand;
import viewadapter.CommandBindingAdapter;

public class ResourceVideoBinding extends ResourceVideoBindingBase {

	@Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // ll4 takes slot 7, after the root (0) and the six item layouts (1 to 6) that mapBindings
        // finds by their binding tags.
        sViewsWithIds.put(R.id.ll4, 7);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout itemLayout1;
    @NonNull
    private final LinearLayout itemLayout2;
    @NonNull
    private final LinearLayout itemLayout3;
    @NonNull
    private final LinearLayout itemLayout4;
    @NonNull
    private final LinearLayout itemLayout5;
    @NonNull
    private final LinearLayout itemLayout6;
    @NonNull
    private final LinearLayout itemLayout7;

    public ResourceVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResourceVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (View) bindings[7]);
        this.itemLayout1 = (LinearLayout) bindings[0];
        this.itemLayout1.setTag(null);
        this.itemLayout2 = (LinearLayout) bindings[1];
        this.itemLayout2.setTag(null);
        this.itemLayout3 = (LinearLayout) bindings[2];
        this.itemLayout3.setTag(null);
        this.itemLayout4 = (LinearLayout) bindings[3];
        this.itemLayout4.setTag(null);
        this.itemLayout5 = (LinearLayout) bindings[4];
        this.itemLayout5.setTag(null);
        this.itemLayout6 = (LinearLayout) bindings[5];
        this.itemLayout6.setTag(null);
        this.itemLayout7 = (LinearLayout) bindings[6];
        this.itemLayout7.setTag(null);
        setRootTag(root);
        // The first pass runs while mViewModel is still null, so every item layout first receives
        // a null click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit and 0x1 the view model bit; executeBindings tests both
                // with the mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is the view model; other ids are rejected with false.
        if (1 == variableId) {
            setViewModel((ResourceVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ResourceVideoViewModel viewModel) {
        // The view model is stored before the flag so the pending pass reads it;
        // notifyPropertyChanged(1) reports the change to observers of this binding.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setViewModel made during the pass raise a new
        // bit and request a new rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResourceVideoViewModel viewModel = this.mViewModel;
        // For example, setViewModel(vm) leaves 0x1, so 0x1 & 0x3 is non-zero and the six commands
        // are read and bound; with both bits clear, nothing is rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.command3
            BindingCommand command3 = null;
            // read viewModel.command2
            BindingCommand command2 = null;
            // read viewModel.command6
            BindingCommand command6 = null;
            // read viewModel.command4
            BindingCommand command4 = null;
            // read viewModel.command5
            BindingCommand command5 = null;
            // read viewModel.command1
            BindingCommand command1 = null;
            if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves all six commands null, and that null is passed to
                // bindClickCommand for every layout.
                if(viewModel != null) {
                    // The commands are plain fields read only here, so replacing one on the view
                    // model takes effect only after the next setViewModel or invalidateAll.
                    command3 = viewModel.command3;
                    command2 = viewModel.command2;
                    command6 = viewModel.command6;
                    command4 = viewModel.command4;
                    command5 = viewModel.command5;
                    command1 = viewModel.command1;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // command1 goes to itemLayout2 and so on up to command6 on itemLayout7;
                // itemLayout1, the root, gets no click command.
                CommandBindingAdapter.bindClickCommand(this.itemLayout2, command1, false);
                CommandBindingAdapter.bindClickCommand(this.itemLayout3, command2, false);
                CommandBindingAdapter.bindClickCommand(this.itemLayout4, command3, false);
                CommandBindingAdapter.bindClickCommand(this.itemLayout5, command4, false);
                CommandBindingAdapter.bindClickCommand(this.itemLayout6, command5, false);
                CommandBindingAdapter.bindClickCommand(this.itemLayout7, command6, false);
            }
        }
    }
}
