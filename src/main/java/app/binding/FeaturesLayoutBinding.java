/*
 * Abstract binding base for the features panel layout: it keeps a nullable view model for
 * subclasses to assign and read. It receives eleven of the layout's views at construction,
 * alongside the component, root and observed-field count that it forwards to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class FeaturesLayoutBinding extends ViewDataBinding {

    // bindable
    @Nullable
    protected FeaturesViewModel mViewModel;

    /**
     * FeaturesLayoutBindingImpl fills these from the id-mapped slots 7 to 17 of its bindings
     * array.
     */
    protected FeaturesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout deleteLayout
            , RelativeLayout episodeLayout
            , TextView episodeText
            , RelativeLayout hotLayout
            , TextView hotText
            , RelativeLayout latestLayout
            , ImageView loginImage
            , TextView loginText
            , RelativeLayout recordLayout
            , RelativeLayout settingLayout
            , RelativeLayout shareLayout
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
