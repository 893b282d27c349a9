/*
 * Base binding that exposes an empty-state LinearLayout and a RecyclerView as public final fields
 * and holds a nullable AudioUpdateViewModel for subclasses to store. The constructor passes the
 * component, root and local field count to ViewDataBinding before it saves the two views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

public abstract class AudioUpdateBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected AudioUpdateViewModel mViewModel;

    protected AudioUpdateBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout emptyLayout, RecyclerView recyclerView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

}
