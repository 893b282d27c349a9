package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout with three text views, none of which is kept.
 */
public abstract class ThreeTextBinding extends ViewDataBinding {
    /**
     * The three views are accepted only to fit the constructor shape and are then dropped.
     */
    protected ThreeTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView firstText
        , TextView secondText
        , TextView thirdText) {
        super(bindingComponent, root, localFieldCount);
    }
}
