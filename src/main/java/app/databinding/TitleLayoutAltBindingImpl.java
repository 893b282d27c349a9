/*
 * Binding for a layout with a RelativeLayout root, a content RelativeLayout and two view stubs
 * found by id. The private constructor wraps each stub in a ViewStubProxy, links both proxies to
 * this binding and keeps the root. No expression reads a variable, so executeBindings clears the
 * dirty flags and then runs the bindings of any stub already inflated into a binding layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.TitleViewModel;

public class TitleLayoutAltBindingImpl extends TitleLayoutAltBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // content_ll, empty_viewstub and net_error_view land at indexes 1, 2 and 3, and index 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_ll, 1);
        sViewsWithIds.put(R.id.empty_viewstub, 2);
        sViewsWithIds.put(R.id.net_error_view, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public TitleLayoutAltBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TitleLayoutAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[2])
            , new ViewStubProxy((ViewStub) bindings[3])
            );
        // The proxies are created in the super call and stored by the base, so linking them to
        // this binding has to follow super; the link ties the binding made when a stub inflates to
        // this one.
        this.emptyViewStub.setContainingBinding(this);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.netErrorViewStub.setContainingBinding(this);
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
        if (BR.viewModel == variableId) {
            setViewModel((TitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TitleViewModel ViewModel) {
        // no expression of this layout reads the view model
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so an uninflated empty or error view
        // is skipped; once inflated, its binding is brought up to date in the same pass as this
        // one.
        if (this.emptyViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.emptyViewStub.getBinding());
        }
        if (this.netErrorViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.netErrorViewStub.getBinding());
        }
    }
}
