/*
 * Concrete binding for the features layout. Construction maps the layout into a 47-slot view
 * array, passes 46 typed views to FeaturesBindingBase in its parameter order, clears the root's
 * tag, attaches the binding to the root and marks it dirty. Slot 0 is the root RelativeLayout and
 * slots 1–46 come from the static id table. Variable id 1 is the only settable variable and there
 * are no observed fields, so the dirty flag, locked on the binding, only records whether a rebind
 * is pending between invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public class FeaturesBinding extends FeaturesBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id is paired with the slot mapBindings will fill with that view; slot 0 is kept for the
    // root, and the numbers 1–46 must stay in step with the indexes read in the private
    // constructor.
    sViewsWithIds.put(R.id.text_6, 1);
    sViewsWithIds.put(R.id.bottom_62f, 2);
    sViewsWithIds.put(R.id.layout_8d1, 3);
    sViewsWithIds.put(R.id.icon_l0, 4);
    sViewsWithIds.put(R.id.layout_r2, 5);
    sViewsWithIds.put(R.id.layout_a51, 6);
    sViewsWithIds.put(R.id.layout_631, 7);
    sViewsWithIds.put(R.id.layout_835, 8);
    sViewsWithIds.put(R.id.layout_831, 9);
    sViewsWithIds.put(R.id.layout_o5, 10);
    sViewsWithIds.put(R.id.linear_831, 11);
    sViewsWithIds.put(R.id.text_s7, 12);
    sViewsWithIds.put(R.id.linear_r2, 13);
    sViewsWithIds.put(R.id.text_7g, 14);
    sViewsWithIds.put(R.id.linear_o5, 15);
    sViewsWithIds.put(R.id.text_41, 16);
    sViewsWithIds.put(R.id.linear_u8, 17);
    sViewsWithIds.put(R.id.text_t9, 18);
    sViewsWithIds.put(R.id.linear_l0, 19);
    sViewsWithIds.put(R.id.text_r2, 20);
    sViewsWithIds.put(R.id.linear_u2, 21);
    sViewsWithIds.put(R.id.text_n6, 22);
    sViewsWithIds.put(R.id.icon_d8b, 23);
    sViewsWithIds.put(R.id.layout_s7, 24);
    sViewsWithIds.put(R.id.layout_as, 25);
    sViewsWithIds.put(R.id.linear_s7, 26);
    sViewsWithIds.put(R.id.text_as, 27);
    sViewsWithIds.put(R.id.linear_u5, 28);
    sViewsWithIds.put(R.id.text_c0, 29);
    sViewsWithIds.put(R.id.icon_d8, 30);
    sViewsWithIds.put(R.id.layout_41, 31);
    sViewsWithIds.put(R.id.layout_mt, 32);
    sViewsWithIds.put(R.id.linear_41, 33);
    sViewsWithIds.put(R.id.text_mt, 34);
    sViewsWithIds.put(R.id.linear_u4, 35);
    sViewsWithIds.put(R.id.icon_8, 36);
    sViewsWithIds.put(R.id.layout_a5, 37);
    sViewsWithIds.put(R.id.text_yy, 38);
    sViewsWithIds.put(R.id.layout_831_new, 39);
    sViewsWithIds.put(R.id.layout_633, 40);
    sViewsWithIds.put(R.id.icon6, 41);
    sViewsWithIds.put(R.id.icon_l9b, 42);
    sViewsWithIds.put(R.id.icon_e4b, 43);
    sViewsWithIds.put(R.id.icon_vt, 44);
    sViewsWithIds.put(R.id.icon_ds0, 45);
    sViewsWithIds.put(R.id.top_9mj, 46);
  }
  @NonNull
  private final RelativeLayout rootLayout;

  public FeaturesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 47 is the root slot plus the 46 registered ids; adding an id to the table without raising
    // this leaves its slot outside the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  private FeaturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow FeaturesBindingBase's parameter order, not slot order: slot 1 (text_6)
    // becomes icon as an ImageView and slot 14 (text_7g) becomes topLayout as a RelativeLayout.
    // Each cast must match the view class actually inflated for that id, or construction throws
    // ClassCastException. Zero local observable fields are declared, which is why onFieldChange
    // never matches.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[32]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[39]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[29]
        , (android.widget.RelativeLayout) bindings[38]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[46]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[41]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[45]
        , (android.widget.RelativeLayout) bindings[22]
        , (android.widget.RelativeLayout) bindings[31]
        , (android.widget.RelativeLayout) bindings[40]
        );
    // Slot 0 is the root view itself rather than a registered id.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The tag is cleared before setRootTag so the root ends up tagged with this binding, letting
    // the binding be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the pending flag and requests the first rebind.
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = false;
    // Variable id 1 carries a FeaturesViewModel; a value of another type throws
    // ClassCastException, and other ids return false so the caller can tell the variable is not
    // part of this layout.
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
    // With zero local fields, no field id can match, so changes are never handled here.
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No data expressions are bound, so a rebind only resets the pending state to zero.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
      // concurrent set or reset is seen consistently.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the field's initial all-ones value with one nonzero bit, which is enough for
      // hasPendingBindings to report true.
      mDirtyFlags = 0x2L;
    }
    // Runs after the synchronized block, so scheduling the rebind does not hold the binding's
    // lock.
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
