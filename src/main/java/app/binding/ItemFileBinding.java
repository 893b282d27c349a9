/*
 * Abstract data-binding base for an item layout; the constructor forwards only the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemFileBinding extends ViewDataBinding {
    protected ItemFileBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView itemName) {
        super(bindingComponent, root, localFieldCount);
    }
}
