/*
 * Holds an AudioUpdateViewModel for a subclass to set and exposes a title text view and one seek
 * bar as public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.RalleTiaView;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

/**
 * Base binding for the audio edit layout.
 */
public abstract class RalleTiaBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass assigns it.
     */
    protected AudioUpdateViewModel viewModel;
    public final TextView titleText;
    public final SeekBar seekBar;
    protected RalleTiaBinding(Object bindingComponent, View root, int localFieldCount
        , RalleTiaView ralleTia
        , ImageView closeButton
        , RelativeLayout header
        , TextView titleText
        , LinearLayout footer
        , SeekBar horizontalSeekBar
        , TextView currentPosition
        , SeekBar audioProgressSeekBar
        , TextView maxDurationText
        , TextView start) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        // The seekBar field is the audioProgressSeekBar argument, not horizontalSeekBar.
        this.seekBar = audioProgressSeekBar;
    }
}
