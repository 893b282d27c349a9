/*
 * Maps this module's layout resource ids to their generated binding classes for the data binding
 * library. idToLayoutId turns an R.layout id into a local constant from 1 to 11; getDataBinder
 * switches on that constant and checks the view's tag before building the binding. getLayoutId
 * goes the other way, from a tag string to an R.layout id through InnerLayoutIdLookup.
 * convertBrIdToString maps binding-variable ids to names. collectDependencies returns the base
 * adapters mapper as this mapper's single dependency.
 */
package com.zalrotia.adcommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.TitleLayoutBindingImpl;
import app.databinding.FeedBackBindingImpl;
import app.databinding.WebPageBindingImpl;
import app.databinding.CommentDialogBindingImpl;
import app.databinding.PrivacyDialogBindingImpl;
import app.databinding.ScrollViewBindingImpl;
import app.databinding.TitleLayoutAltBindingImpl;
import app.databinding.NetErrorBindingImpl;
import app.databinding.SureDialogBinding;
import app.databinding.VipDialogBinding2;
import app.databinding.VipTimeRemindDialogBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in
   * getDataBinder means the layout is not one of these eleven.
   */
  private static final int LAYOUT_ACTIVITYBASE = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYNEWWEBVIEW = 3;

  private static final int LAYOUT_COMMENTDIALOG = 4;

  private static final int LAYOUT_DIALOGPRIVACY = 5;

  private static final int LAYOUT_EMPTYVIEW = 6;

  private static final int LAYOUT_FRAGMENTBASE = 7;

  private static final int LAYOUT_NETERRORVIEW = 8;

  private static final int LAYOUT_SUREDIALOG = 9;

  private static final int LAYOUT_VIPDIALOG = 10;

  private static final int LAYOUT_VIPTIMEREMINDDIALOG = 11;

  /**
   * Keys are R.layout ids and values are the local constants. The capacity of 11 matches the
   * eleven entries put below.
   */
  private static final SparseIntArray idToLayoutId = new SparseIntArray(11);

  static {
    idToLayoutId.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
    idToLayoutId.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    idToLayoutId.put(R.layout.activity_new_webview, LAYOUT_ACTIVITYNEWWEBVIEW);
    idToLayoutId.put(R.layout.comment_dialog, LAYOUT_COMMENTDIALOG);
    idToLayoutId.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    idToLayoutId.put(R.layout.empty_view, LAYOUT_EMPTYVIEW);
    idToLayoutId.put(R.layout.fragment_base, LAYOUT_FRAGMENTBASE);
    idToLayoutId.put(R.layout.net_error_view, LAYOUT_NETERRORVIEW);
    idToLayoutId.put(R.layout.sure_dialog, LAYOUT_SUREDIALOG);
    idToLayoutId.put(R.layout.vip_dialog, LAYOUT_VIPDIALOG);
    idToLayoutId.put(R.layout.vip_time_remind_dialog, LAYOUT_VIPTIMEREMINDDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single base adapters mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, which skips the switch and falls through to the null return.
    int localizedLayoutId = idToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout this mapper knows but whose root view carries no tag throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs a layout with the binding class named in that case, and the class name
      // need not echo the layout's name (activity_base builds TitleLayoutBindingImpl). For
      // example, R.layout.sure_dialog maps to 9, the tag must equal "layout/sure_dialog_0", and
      // the result is a SureDialogBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASE: {
          if("layout/activity_base_0".equals(tag)) {
            return new TitleLayoutBindingImpl(bindingComponent, view);
          }
          // A tag that does not match exactly throws, even though the layout id was recognised.
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new FeedBackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWWEBVIEW: {
          if("layout/activity_new_webview_0".equals(tag)) {
            return new WebPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTDIALOG: {
          if("layout/comment_dialog_0".equals(tag)) {
            return new CommentDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for comment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if("layout/dialog_privacy_0".equals(tag)) {
            return new PrivacyDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYVIEW: {
          if("layout/empty_view_0".equals(tag)) {
            return new ScrollViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASE: {
          if("layout/fragment_base_0".equals(tag)) {
            return new TitleLayoutAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
        }
        case  LAYOUT_NETERRORVIEW: {
          if("layout/net_error_view_0".equals(tag)) {
            return new NetErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for net_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SUREDIALOG: {
          if("layout/sure_dialog_0".equals(tag)) {
            return new SureDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sure_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPDIALOG: {
          if("layout/vip_dialog_0".equals(tag)) {
            return new VipDialogBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPTIMEREMINDDIALOG: {
          if("layout/vip_time_remind_dialog_0".equals(tag)) {
            return new VipTimeRemindDialogBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vip_time_remind_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Only layouts missing from idToLayoutId reach this line.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = idToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. A known layout whose first view is tagged therefore still ends
      // at null, while a null tag on that view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from failing on unboxing and maps it to 0, the same "not
    // found" value idToLayoutId uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 come back as null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds seven binding-variable names keyed 0 to 6, with 0 as "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseViewModel");
      sKeys.put(2, "content");
      sKeys.put(3, "content1");
      sKeys.put(4, "content2");
      sKeys.put(5, "content3");
      sKeys.put(6, "isAd");
    }
  }

  /**
   * Holds the inverse of the tags checked in getDataBinder, one entry per layout in idToLayoutId.
   * A tag therefore resolves to an R.layout id that idToLayoutId maps to a nonzero constant.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_base_0", R.layout.activity_base);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_new_webview_0", R.layout.activity_new_webview);
      sKeys.put("layout/comment_dialog_0", R.layout.comment_dialog);
      sKeys.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
      sKeys.put("layout/empty_view_0", R.layout.empty_view);
      sKeys.put("layout/fragment_base_0", R.layout.fragment_base);
      sKeys.put("layout/net_error_view_0", R.layout.net_error_view);
      sKeys.put("layout/sure_dialog_0", R.layout.sure_dialog);
      sKeys.put("layout/vip_dialog_0", R.layout.vip_dialog);
      sKeys.put("layout/vip_time_remind_dialog_0", R.layout.vip_time_remind_dialog);
    }
  }
}
