/*
 * Concrete binding for a layout holding two text views inside a LinearLayout. It finds three views
 * with mapBindings, passes the two TextViews to TwoTextBinding, keeps the container and requests a
 * first bind. With no variables or observers, executeBindings only clears the dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextRowBinding extends TwoTextBinding {

  //Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids for the two TextView slots 1 and 2; slot 0 is the container.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131296481, 1);
    sViewsWithIds.put(2131296828, 2);
  }

  // views
  private final android.widget.LinearLayout container;

  private long mDirtyFlags = -1L;

  public TextRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) mBindings[1], (android.widget.TextView) mBindings[2]);

    this.container = (android.widget.LinearLayout) mBindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag; it replaces the -1 start value during construction.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

}
