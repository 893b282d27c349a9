/*
 * Concrete binding that maps the dialog's view tree into an array, hands the two buttons to its
 * base and keeps the root and the text view itself. setComment, reached directly or through
 * setVariable, stores the comment, sets dirty bit 0x1 and asks for a rebind, while invalidateAll
 * sets bit 0x2. executeBindings later takes and clears the flags under the lock and copies the
 * comment into the text view when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommentDialogBindingImpl extends CommentDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id rather than by binding tag: comment_tv lands at index 2 and
        // comment_canel_tv at index 3 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_tv, 2);
        sViewsWithIds.put(R.id.comment_canel_tv, 3);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView commentText;

    public CommentDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes cancelButton and index 2 becomes confirmButton; index 0 is the root and
        // index 1 is the text view that shows the comment.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentText = (TextView) bindings[1];
        this.commentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run after the super constructor returns, so this -1 is replaced by the
     * invalidateAll call in the constructor body.
     */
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
        if (BR.comment == variableId) {
            setComment((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable String Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setComment that arrives during binding
            // sets a fresh bit and gets its own rebind. Example: setComment("ok") after a finished
            // bind leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so the text is set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String comment = mComment;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.commentText, comment);
        }
    }
}
