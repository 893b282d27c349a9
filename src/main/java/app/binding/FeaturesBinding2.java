/*
 * Holds the FeaturesViewModel set by a subclass and forwards the observed-field count to
 * ViewDataBinding. It declares no view fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

/**
 * Base binding for the features layout.
 */
public abstract class FeaturesBinding2 extends ViewDataBinding {
    protected FeaturesViewModel viewModel;
    protected FeaturesBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
