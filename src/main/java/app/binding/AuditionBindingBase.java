/*
 * Abstract data-binding base for an audition layout, holding final references to play, pause and
 * cover images, two frame containers, a seek bar and two time labels. A subclass resolves these
 * views and passes them in; the constructor runs the ViewDataBinding constructor first and then
 * stores each one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.AuditionViewModel;

public abstract class AuditionBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView pauseImage;

  @NonNull
  public final FrameLayout seekLayout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Not assigned in this class, so it stays null until a subclass sets it.
   */
  protected AuditionViewModel viewModel;

  protected AuditionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playImage, ImageView coverImage, ImageView pauseImage, FrameLayout seekLayout,
      FrameLayout progressLayout, SeekBar seekBar, TextView currentTimeText,
      TextView totalTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playImage = playImage;
    this.coverImage = coverImage;
    this.pauseImage = pauseImage;
    this.seekLayout = seekLayout;
    this.progressLayout = progressLayout;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
  }
}
