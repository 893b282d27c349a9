/*
 * Abstract binding base that holds the features view model for its subclass; the header layout
 * argument is accepted but not stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class FeaturesBaseBinding2 extends ViewDataBinding {


    protected FeaturesViewModel viewModel;

    protected FeaturesBaseBinding2(Object bindingComponent, View root, int localFieldCount
    , android.widget.LinearLayout Header
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
