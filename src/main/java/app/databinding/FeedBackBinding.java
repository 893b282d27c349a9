/*
 * Abstract binding base for a form layout: it exposes the frame view as a public field and holds
 * the FeedBackViewModel from which FeedBackBindingImpl reads the two click commands it attaches to
 * the frame and to a submit button.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrotia.adcommon.ui.activity.FeedBackViewModel;

public abstract class FeedBackBinding extends ViewDataBinding {
  protected FeedBackViewModel mViewModel;

  @NonNull
  public final FrameLayout frame;

  protected FeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable EditText etInputDescribe, @NonNull FrameLayout frame,
      @Nullable EditText phoneInput, @Nullable TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}
