/*
 * Abstract binding base that keeps the FeatureItem for its subclass; the root RelativeLayout
 * argument is not stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ralletia.FeatureItem;

public abstract class RelativeItemBaseBinding extends ViewDataBinding {


    protected FeatureItem itemModel;

    protected RelativeItemBaseBinding(Object bindingComponent, View root, int localFieldCount
    , android.widget.RelativeLayout RootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
