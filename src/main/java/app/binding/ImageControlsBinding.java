/*
 * Abstract data-binding base for a screen with three image controls: ResourceListBinding's
 * constructor passes the center, left and right views in, its setModel stores the model in the
 * protected field, and its executeBindings reads that field once per pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.ResourceVideoViewModel;

public abstract class ImageControlsBinding extends ViewDataBinding {

    protected ResourceVideoViewModel viewModel;
    public final ImageView imageCenter;
    public final ImageView imageLeft;
    public final ImageView imageRight;

    protected ImageControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ImageView imageCenter, ImageView imageLeft, ImageView imageRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCenter = imageCenter;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
    }


}
