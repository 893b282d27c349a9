/*
 * Abstract data-binding base for a two-text layout, passing only component, root and watched-field
 * count upward.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView label, android.widget.TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
    }
}
