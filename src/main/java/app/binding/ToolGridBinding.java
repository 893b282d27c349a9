/*
 * Concrete binding for a grid of tool entries built on ImageGridBinding. It locates fifteen views
 * with mapBindings, passes fourteen to the base class in the order it expects and keeps the root
 * LinearLayout. Nothing is observed and no variable is stored, so executeBindings only clears the
 * dirty bit set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolGridBinding extends ImageGridBinding {

  //Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every non-root view is found by id: the entries fill slots 1 to 14, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131296918, 1);
    sViewsWithIds.put(2131296919, 2);
    sViewsWithIds.put(2131296523, 3);
    sViewsWithIds.put(2131296500, 4);
    sViewsWithIds.put(2131296515, 5);
    sViewsWithIds.put(2131296486, 6);
    sViewsWithIds.put(2131296522, 7);
    sViewsWithIds.put(2131296499, 8);
    sViewsWithIds.put(2131296519, 9);
    sViewsWithIds.put(2131296493, 10);
    sViewsWithIds.put(2131296541, 11);
    sViewsWithIds.put(2131296509, 12);
    sViewsWithIds.put(2131296540, 13);
    sViewsWithIds.put(2131296508, 14);
  }

  // views
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ToolGridBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ToolGridBinding(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
    // The slot order is not sequential. For example, firstImage gets slot 6 and firstRow slot 5,
    // while the labels take slots 1 and 2. A change to the table above must keep these indices in
    // step, or a cast throws ClassCastException.
    super(bindingComponent, root, 0
            , (android.widget.ImageView) mBindings[6]
            , (android.widget.ImageView) mBindings[10]
            , (android.widget.ImageView) mBindings[8]
            , (android.widget.ImageView) mBindings[4]
            , (android.widget.ImageView) mBindings[14]
            , (android.widget.ImageView) mBindings[12]
            , (android.widget.LinearLayout) mBindings[5]
            , (android.widget.LinearLayout) mBindings[9]
            , (android.widget.LinearLayout) mBindings[7]
            , (android.widget.LinearLayout) mBindings[3]
            , (android.widget.LinearLayout) mBindings[13]
            , (android.widget.LinearLayout) mBindings[11]
            , (android.widget.TextView) mBindings[1]
            , (android.widget.TextView) mBindings[2]
    );
    this.rootLayout = (android.widget.LinearLayout) mBindings[0];
    this.rootLayout.setTag(null);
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
      // 0x1 is the only flag; it replaces the -1 start value in the constructor.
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
