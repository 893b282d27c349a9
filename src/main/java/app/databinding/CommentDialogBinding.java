/*
 * Abstract data-binding base for a dialog layout: it exposes two buttons as public fields and
 * holds a comment string that CommentDialogBindingImpl stores through setComment and then copies
 * into a text view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CommentDialogBinding extends ViewDataBinding {
  protected String mComment;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  protected CommentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button cancelButton, @Nullable Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  public abstract void setComment(@Nullable String Comment);
}
