/*
 * Concrete binding for the card layout. Construction maps the layout into a 10-slot view array,
 * passes the typed views to CardBindingBase, clears the root's tag, attaches the binding to the
 * root and marks it dirty. Slot 0 holds the root LinearLayout and slots 1–9 come from the static
 * id table. A dirty-flag field, read and written while locked on the binding, records a pending
 * rebind from invalidateAll until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public class CardBinding extends CardBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id is paired with the array slot mapBindings fills with that view; these numbers must
    // match the indexes the private constructor reads.
    sViewsWithIds.put(R.id.first_layout_o0, 1);
    sViewsWithIds.put(R.id.label, 2);
    sViewsWithIds.put(R.id.name_text, 3);
    sViewsWithIds.put(R.id.second_layout_hm, 4);
    sViewsWithIds.put(R.id.third_e43, 5);
    sViewsWithIds.put(R.id.third_layout_49, 6);
    sViewsWithIds.put(R.id.other_field, 7);
    sViewsWithIds.put(R.id.item_layout_9, 8);
    sViewsWithIds.put(R.id.first_other_oe, 9);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public CardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 10 is the root slot plus the nine registered ids; a new id needs this raised, or its
    // slot falls outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not slot order: slot 9
    // (first_other_oe) becomes firstOther and slot 2 (label) becomes label.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Slot 0 is the root view; its tag is cleared and then setRootTag ties the root to this
    // binding.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind is requested right after construction.
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = false;
    // Only variable id 1 is accepted, cast to FeaturesViewModel, so another type there throws
    // ClassCastException; other ids return false.
    if (1 == variableId) {
      setViewModel((FeaturesViewModel) variable);
      variableSet = true;
    }
      return variableSet;
    }

  public void setViewModel(@Nullable FeaturesViewModel ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // No local observable fields are declared, so every change notification is reported as
    // unhandled.
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No data expressions are bound, so a rebind only clears the pending state.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from invalidateAll until executeBindings resets the flags to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value is enough for hasPendingBindings to report true; requestRebind runs
      // after the lock is released.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
