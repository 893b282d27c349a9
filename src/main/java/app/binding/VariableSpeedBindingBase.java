/*
 * Abstract data-binding base for a variable speed layout. It exposes three icons, four frames,
 * three seek bars and four labels as public final fields and holds the view model that a subclass
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.VariableSpeedViewModel;

public abstract class VariableSpeedBindingBase extends ViewDataBinding {

    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    public final FrameLayout fourthFrame;
    public final SeekBar firstSeekBar;
    public final SeekBar secondSeekBar;
    public final SeekBar thirdSeekBar;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    /**
     * Views are stored by parameter position: iOne to iThree go to the icons, vOne to vFour to the
     * frames, sOne to sThree to the seek bars and labelOne to labelFour to the labels, so a
     * subclass must pass them in this order.
     */
    protected VariableSpeedBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView iOne, android.widget.ImageView iTwo, android.widget.ImageView iThree, LinearLayout layoutOne, FrameLayout vOne, FrameLayout vTwo, LinearLayout layoutTwo, FrameLayout vThree, FrameLayout vFour, android.widget.SeekBar sOne, android.widget.SeekBar sTwo, android.widget.SeekBar sThree, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = iOne;
        this.secondIcon = iTwo;
        this.thirdIcon = iThree;
        this.firstFrame = vOne;
        this.secondFrame = vTwo;
        this.thirdFrame = vThree;
        this.fourthFrame = vFour;
        this.firstSeekBar = sOne;
        this.secondSeekBar = sTwo;
        this.thirdSeekBar = sThree;
        this.firstLabel = labelOne;
        this.secondLabel = labelTwo;
        this.thirdLabel = labelThree;
        this.fourthLabel = labelFour;
    }

    /**
     * Protected so a subclass can set and read the view model while binding.
     */
    protected VariableSpeedViewModel viewModel;

}
