/*
 * Keeps two text views and a WheelPicker as public final fields so callers and subclasses can
 * reach them once the subclass constructor has found them. It holds no variable.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.WheelPicker;

/**
 * Base binding for a layout with two text views and a {@link WheelPicker}.
 */
public abstract class PickerLayoutBinding extends ViewDataBinding {
    public final TextView leftText;
    public final TextView rightText;
    public final WheelPicker picker;
    protected PickerLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , TextView leftText
        , TextView rightText
        , WheelPicker picker) {
        super(bindingComponent, root, localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.picker = picker;
    }
}
