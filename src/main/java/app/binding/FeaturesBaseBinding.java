/*
 * Abstract binding base that keeps a nullable features view model, which FeaturesInputBindingImpl
 * assigns in setViewModel and reads while binding, and forwards construction to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class FeaturesBaseBinding extends ViewDataBinding {

    // bindable
    @Nullable
    protected FeaturesViewModel mViewModel;

    protected FeaturesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
