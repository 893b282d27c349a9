/*
 * Exposes four views of an input layout as public fields and provides static inflate helpers. The
 * three-argument inflate supplies the default binding component. The four-argument one inflates
 * the layout resource and casts the result to InputBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the input layout.
 */
public abstract class InputBinding extends ViewDataBinding {
    public final ImageView clearButton;
    public final EditText inputField;
    public final TextView hintText;
    public final TextView actionText;
    protected InputBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView clearButton
        , EditText inputField
        , TextView hintText
        , TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.clearButton = clearButton;
        this.inputField = inputField;
        this.hintText = hintText;
        this.actionText = actionText;
    }
    public static InputBinding inflate(LayoutInflater inflater,
                                       ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputBinding inflate(LayoutInflater inflater,
                                       ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast fails if the binding created for this layout is not an InputBinding.
        return (InputBinding) ViewDataBinding.inflateInternal(inflater, 2131492982, parent, attachToParent, bindingComponent);
    }
}
