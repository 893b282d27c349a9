/*
 * Abstract binding base whose constructor receives two buttons, a LinearLayout, a plain View and
 * three text views from PrivacyDialogBindingImpl and forwards the component, root and field count
 * to ViewDataBinding; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyDialogBinding extends ViewDataBinding {
  protected PrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button btnEnter, @NonNull Button btnExit, @Nullable LinearLayout layoutToDo,
      @NonNull View line, @NonNull TextView macTv, @NonNull TextView tvNote,
      @NonNull TextView tvPrivacyTips) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
