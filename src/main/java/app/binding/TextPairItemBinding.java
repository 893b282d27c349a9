/*
 * Abstract binding for an item layout with two text views: it keeps the title and subtitle views
 * passed by a subclass and offers static helpers that inflate the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;

    protected TextPairItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, TextView textSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = textTitle;
        this.subtitleView = textSubtitle;
    }


    /**
     * Uses the default binding component and inflates the fixed layout resource through
     * inflateInternal, which returns the binding class that data binding maps to that layout.
     */
    public static TextPairItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TextPairItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        return inflateInternal(inflater, 2131492984, root, attachToRoot, component);
    }

}
