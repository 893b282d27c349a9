/*
 * Abstract binding base exposing three text views as public fields, set once in the constructor,
 * and holding a title string and a nullable Boolean enabled flag. Subclasses have to implement
 * setTitle and setEnabled to store those values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
  protected String mTitle;

  protected Boolean mEnabled;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView hintView;

  protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
  }

  public abstract void setTitle(@Nullable String Title);

  public abstract void setEnabled(@Nullable Boolean Enabled);
}
