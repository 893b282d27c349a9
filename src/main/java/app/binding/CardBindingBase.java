/*
 * Abstract binding base for the card layout, exposing final references to the card's images,
 * containers and text views, plus static inflate helpers. A concrete subclass such as CardBinding
 * resolves the views and passes them to the constructor, which calls ViewDataBinding first and
 * then assigns the fields. The inflate methods delegate to ViewDataBinding.inflateInternal with
 * the given or default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView firstOther;

  @NonNull
  public final ImageView item;

  @NonNull
  public final ImageView other;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nameText;

  /**
   * The root parameter gets no field here; the layout root stays reachable through getRoot().
   */
  protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, ImageView firstOther, ImageView item, ImageView other,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      TextView label, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstOther = firstOther;
    this.item = item;
    this.other = other;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.label = label;
    this.nameText = nameText;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToParent true the inflated root is added
   * to parent.
   */
  @NonNull
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the layout resource named by the literal id and returns its binding typed as
    // CardBindingBase; parent may be null.
    return ViewDataBinding.<CardBindingBase>inflateInternal(inflater, 2131492978, parent, attachToParent, component);
  }
}
