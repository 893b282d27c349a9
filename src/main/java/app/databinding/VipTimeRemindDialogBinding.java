/*
 * Base for the vip_time_remind_dialog binding. It holds the confirm and cancel views and the title
 * and subtitle values, which VipTimeRemindDialogBinding2 sets and writes into its own text views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class VipTimeRemindDialogBinding extends ViewDataBinding {
  protected String mTitle;

  protected String mSubtitle;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * The subclass passes a local field count of 0 and the button views from slots 1 and 2.
   */
  protected VipTimeRemindDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setTitle(@Nullable String Title);

  public abstract void setSubtitle(@Nullable String Subtitle);
}
