/*
 * Abstract data-binding base for a grid layout of six images, six rows and two labels, exposing
 * each view as a public final field so callers reach them directly. Subclasses locate the views
 * and pass them to the constructor in a fixed order. The static inflate methods create a binding
 * by inflating the layout resource and casting the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {

    public final android.widget.ImageView firstImage;
    public final android.widget.ImageView secondImage;
    public final android.widget.ImageView thirdImage;
    public final android.widget.ImageView fourthImage;
    public final android.widget.ImageView fifthImage;
    public final android.widget.ImageView sixthImage;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final android.widget.TextView firstLabel;
    public final android.widget.TextView secondLabel;

    /**
     * localFieldCount is the number of observables the subclass watches and goes straight to
     * ViewDataBinding. The fourteen views are stored by position, so a subclass must pass six
     * images, then six rows, then two labels.
     */
    protected ImageGridBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imgOne, android.widget.ImageView imgTwo, android.widget.ImageView imgThree, android.widget.ImageView imgFour, android.widget.ImageView imgFive, android.widget.ImageView imgSix, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour, LinearLayout layoutFive, LinearLayout layoutSix, android.widget.TextView labelOne, android.widget.TextView labelTwo) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = imgOne;
        this.secondImage = imgTwo;
        this.thirdImage = imgThree;
        this.fourthImage = imgFour;
        this.fifthImage = imgFive;
        this.sixthImage = imgSix;
        this.firstRow = layoutOne;
        this.secondRow = layoutTwo;
        this.thirdRow = layoutThree;
        this.fourthRow = layoutFour;
        this.fifthRow = layoutFive;
        this.sixthRow = layoutSix;
        this.firstLabel = labelOne;
        this.secondLabel = labelTwo;
    }

    public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the application-wide default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout resource and builds its binding; the cast throws
        // ClassCastException if that binding is not an ImageGridBinding.
        return (ImageGridBinding) ViewDataBinding.inflateInternal(inflater, 2131492977, root, attachToRoot, component);
    }

}
