/*
 * Base binding that holds one ImageView, one EditText and three TextViews as public final fields.
 * The constructor assigns them once, after ViewDataBinding has been set up with the component,
 * root and local field count, and the subclass decides which mapped view fills each field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemEditBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final EditText input;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView type;

    protected ItemEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView size, ImageView icon, EditText input, TextView title, TextView type) {
        super(_bindingComponent, _root, _localFieldCount);
        this.size = size;
        this.icon = icon;
        this.input = input;
        this.title = title;
        this.type = type;
    }

}
