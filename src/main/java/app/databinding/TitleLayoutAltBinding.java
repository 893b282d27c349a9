/*
 * Abstract binding base that exposes a content RelativeLayout and two ViewStubProxy wrappers as
 * public fields, assigned in the constructor before the subclass uses them. The stubs can be
 * inflated later through the proxies, and setViewModel is the hook the subclass implements for a
 * TitleViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zalrotia.adcommon.base.TitleViewModel;

public abstract class TitleLayoutAltBinding extends ViewDataBinding {
  @Nullable
  public final RelativeLayout contentLayout;

  @Nullable
  public final ViewStubProxy emptyViewStub;

  @Nullable
  public final ViewStubProxy netErrorViewStub;

  protected TitleLayoutAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable RelativeLayout contentLayout,@Nullable ViewStubProxy emptyViewStub,
      @Nullable ViewStubProxy netErrorViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyViewStub = emptyViewStub;
    this.netErrorViewStub = netErrorViewStub;
  }

  public abstract void setViewModel(@Nullable TitleViewModel viewModel);
}
