/*
 * Abstract data-binding base for a track list row, exposing an image and two text views as public
 * fields and holding the track view model that a subclass binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ralletia.TrackViewModel;

public abstract class TitleItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    protected TitleItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView coverImage, RelativeLayout icon, TextView subtitle, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = coverImage;
        this.title = subtitle;
        this.subtitle = title;
    }

    /**
     * Protected so a subclass can store the model in setViewModel and read it when binding.
     */
    protected TrackViewModel viewModel;

}
