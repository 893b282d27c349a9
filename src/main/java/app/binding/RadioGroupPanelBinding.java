/*
 * Abstract binding for a radio-group panel. It exposes its RadioGroup as a public final field,
 * assigned in the constructor after the binding component, root and observed-field count are
 * forwarded to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupPanelBinding extends ViewDataBinding {

    @NonNull
    public final RadioGroup radioGroup;

    protected RadioGroupPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RadioGroup radioGroup
            , RadioButton rdoAudio
            , RadioButton rdoItem
            , RadioButton rdoMain
            , RadioButton rdoVideo
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
    }
}
