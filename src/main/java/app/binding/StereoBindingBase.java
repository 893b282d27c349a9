/*
 * Abstract data-binding base for a layout with three panels, a frame, two labels and a top layout,
 * exposing the stored views as public final fields for subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class StereoBindingBase extends ViewDataBinding {

    public final LinearLayout panelOne;
    public final LinearLayout panelTwo;
    public final LinearLayout panelThree;
    public final android.widget.FrameLayout frame;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final LinearLayout panelFour;

    protected StereoBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout threed, LinearLayout sound, LinearLayout synthesis, android.widget.FrameLayout frame, android.widget.TextView threed2, android.widget.TextView sound2, android.widget.TextView synthesis2, LinearLayout top) {
        // The subclass chooses which mapped slot fills each parameter; the count of watched
        // observables goes to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.panelOne = threed;
        this.panelTwo = sound;
        this.panelThree = synthesis;
        this.frame = frame;
        this.labelOne = sound2;
        this.labelTwo = synthesis2;
        this.panelFour = top;
    }
}
