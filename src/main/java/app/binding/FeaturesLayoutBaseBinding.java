/*
 * Abstract binding base that only stores the features view model for subclasses. The header, the
 * five cell layouts and the video container passed to the constructor go into no field; only the
 * local field count reaches ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class FeaturesLayoutBaseBinding extends ViewDataBinding {


    protected FeaturesViewModel viewModel;

    protected FeaturesLayoutBaseBinding(Object bindingComponent, View root, int localFieldCount
    , android.widget.LinearLayout Header
    , android.widget.RelativeLayout Cell1
    , android.widget.RelativeLayout Cell2
    , android.widget.FrameLayout VideoContainer
    , android.widget.RelativeLayout Cell3
    , android.widget.RelativeLayout Cell4
    , android.widget.RelativeLayout Cell5
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
