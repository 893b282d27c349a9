/*
 * Abstract binding base for a page with a back image, a title text and a WebView, each published
 * as a final public field assigned in the constructor. It declares no variables, and the subclass
 * passes the mapped views, including a FrameLayout, up through the constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView backImage, @NonNull TextView titleText, @Nullable FrameLayout top,
      @NonNull WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.titleText = titleText;
    this.webView = webView;
  }
}
