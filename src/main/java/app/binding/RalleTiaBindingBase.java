/*
 * Base binding that exposes the RalleTiaView control, a title and two label TextViews as public
 * final fields. It holds the nullable state that subclasses fill through the abstract
 * setAudioState and then read when they bind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.RalleTiaView;

import app.ralletia.RalleTiaState;

public abstract class RalleTiaBindingBase extends ViewDataBinding {
    @NonNull
    public final RalleTiaView control;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView endTextView;
    @NonNull
    public final TextView startTextView;
    /**
     * The subclass's setAudioState writes this field, and each executeBindings pass reads it at
     * the start; null leaves every bound value at its default.
     */
    @Nullable
    protected RalleTiaState mAudioState;

    protected RalleTiaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RalleTiaView control, RelativeLayout headerLayout, TextView title, SeekBar seekBar
        , SeekBar volumeSeekBar, TextView endTextView, TextView startTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.control = control;
        this.title = title;
        this.endTextView = endTextView;
        this.startTextView = startTextView;
    }
    public abstract void setAudioState(@Nullable RalleTiaState audioState);

}
