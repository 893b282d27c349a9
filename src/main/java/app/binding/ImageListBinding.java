/*
 * Abstract data-binding base for a row with two images and two texts; the constructor forwards the
 * component, root and watched-field count and keeps only the content LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageListBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    protected ImageListBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView coverImage, android.widget.ImageView icon, LinearLayout contentLayout, android.widget.TextView subtitle, android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
