/*
 * Abstract binding that exposes the RadioGroup as a public final field set in the constructor;
 * RadioGroupLayoutBindingImpl supplies it from slot 0 of its bindings array.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RadioGroup radioGroup;

    protected RadioGroupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RadioButton btnHot
            , RadioButton btnLatest
            , RadioGroup radioGroup
            , RadioButton rdoEpisode
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
    }
}
