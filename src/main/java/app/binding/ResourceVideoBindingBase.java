/*
 * Abstract binding base that keeps a nullable resource video view model for subclasses to set and
 * read, and forwards the component, root and field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.ResourceVideoViewModel;

public abstract class ResourceVideoBindingBase extends ViewDataBinding {

    // bindable
    @Nullable
    protected ResourceVideoViewModel mViewModel;

    protected ResourceVideoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View loadingBar
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
