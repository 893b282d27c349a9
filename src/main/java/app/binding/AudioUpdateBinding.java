/*
 * Holds the views of an audio editing screen as public final fields so callers can reach them
 * directly: three seek bars, play, previous, next and two fade image buttons, several text views,
 * a text switcher and a wave line view. It also holds the view model that a subclass binds.
 * Subclasses find the views in an inflated layout and pass them through the constructor. The view
 * model field is written by the subclass's setter before a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Base binding for the audio update layout.
 */
public abstract class AudioUpdateBinding extends ViewDataBinding {
    /**
     * Protected so the binding subclass can assign it in setViewModel. It stays null until a view
     * model is set.
     */
    protected AudioUpdateViewModel viewModel;
    public final TextView titleText;
    public final ImageView playButton;
    public final SeekBar progressBar;
    public final TextView timeText;
    public final ImageView prevButton;
    public final ImageView nextButton;
    public final SeekBar volumeBar;
    public final TextSwitcher nameSwitcher;
    public final TextView durationText;
    public final ImageView fadeInButton;
    public final ImageView fadeOutButton;
    public final SeekBar speedBar;
    public final WaveLineView waveView;
    protected AudioUpdateBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageView playButton
        , LinearLayout bottomLayout
        , SeekBar progressBar
        , ImageView headerImage
        , TextView timeText
        , ImageView prevButton
        , ImageView nextButton
        , SeekBar volumeBar
        , TextSwitcher nameSwitcher
        , TextView durationText
        , ImageView fadeInButton
        , ImageView fadeOutButton
        , SeekBar speedBar
        , WaveLineView waveView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.volumeBar = volumeBar;
        this.nameSwitcher = nameSwitcher;
        this.durationText = durationText;
        this.fadeInButton = fadeInButton;
        this.fadeOutButton = fadeOutButton;
        this.speedBar = speedBar;
        this.waveView = waveView;
    }
}
