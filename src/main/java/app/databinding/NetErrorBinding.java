/*
 * Abstract binding base with no variables or public view fields; its constructor forwards the
 * binding component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NetErrorBinding extends ViewDataBinding {
  protected NetErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable LinearLayout netErrorLl) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
