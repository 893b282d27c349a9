/*
 * Connects layout resources to their binding classes for the data binding runtime through three
 * independent lookups. A view plus a layout id is dispatched to the matching binding class's
 * static bind method. A layout tag string is turned into that layout id, and a numeric id is
 * turned into a variable name from a fixed table. The tag lookup feeds the view lookup: a tag
 * resolved by getLayoutId yields the id that getDataBinder switches on. Unrecognised input yields
 * null or 0 rather than an exception. The only shared state is the static name array in the nested
 * holder class.
 */
package android.databinding;

import android.view.View;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.databinding.AuditionActivity1Binding;
import com.sytenia.videoparsemusic.databinding.AudioRingBottomSheetDialogBinding;
import com.sytenia.videoparsemusic.databinding.InputNameDialogBinding;
import com.sytenia.videoparsemusic.databinding.MemberSubscriptionDialogBinding;
import com.sytenia.videoparsemusic.databinding.WhetherSaveDialogBinding;
import com.sytenia.videoparsemusic.databinding.LoadingView1Binding;
import com.sytenia.videoparsemusic.databinding.LoadingViewBinding;
import com.sytenia.videoparsemusic.databinding.MainButton1Binding;
import com.sytenia.videoparsemusic.databinding.MainButtonBinding;
import com.sytenia.videoparsemusic.databinding.MergeItemBinding;
import com.sytenia.videoparsemusic.databinding.MineTabItemBinding;
import com.sytenia.videoparsemusic.databinding.MoreFetrueDialogBinding;
import com.sytenia.videoparsemusic.databinding.ShowFileDialogBinding;
import com.sytenia.videoparsemusic.databinding.VideoListItemBinding;
import com.sytenia.videoparsemusic.databinding.AuditionActivityBinding;
import com.sytenia.videoparsemusic.databinding.CutAudioActivityBinding;
import com.sytenia.videoparsemusic.databinding.ExtractAudioActivityBinding;
import com.sytenia.videoparsemusic.databinding.LocalAudioActivityBinding;
import com.sytenia.videoparsemusic.databinding.LocalAudioSearchActivityBinding;
import com.sytenia.videoparsemusic.databinding.LoginActivityBinding;
import com.sytenia.videoparsemusic.databinding.MainActivityBinding;
import com.sytenia.videoparsemusic.databinding.MergeActivityBinding;
import com.sytenia.videoparsemusic.databinding.NewVideoPlayActivityBinding;
import com.sytenia.videoparsemusic.databinding.SettingActivityBinding;
import com.sytenia.videoparsemusic.databinding.StereoSynthesisActivityBinding;
import com.sytenia.videoparsemusic.databinding.VariableSpeedActivityBinding;
import com.sytenia.videoparsemusic.databinding.VipActivityBinding;
import com.sytenia.videoparsemusic.databinding.ChoseDataDialogBinding;
import com.sytenia.videoparsemusic.databinding.FeaturesFragmentBinding;
import com.sytenia.videoparsemusic.databinding.HomeFragmentBinding;
import com.sytenia.videoparsemusic.databinding.FragmentLocalAudioBinding;
import com.sytenia.videoparsemusic.databinding.FragmentLocalFileBinding;
import com.sytenia.videoparsemusic.databinding.MineFragmentBinding;
import com.sytenia.videoparsemusic.databinding.HomeMoreFetrueDialogBinding;
import com.sytenia.videoparsemusic.databinding.InputDialogBinding;
import com.sytenia.videoparsemusic.databinding.LocalAudioItemBinding;
import com.sytenia.videoparsemusic.databinding.LocalAudioSearchItemBinding;
import com.sytenia.videoparsemusic.databinding.LocalFileItemBinding;
import com.sytenia.videoparsemusic.databinding.AudioConversionBottomSheetDialogBinding;
import com.zalrotia.adcommon.databinding.ActivityBaseBinding;
import com.zalrotia.adcommon.databinding.ActivityFeedbackBinding;
import com.zalrotia.adcommon.databinding.ActivityNewWebviewBinding;
import com.zalrotia.adcommon.databinding.CommentDialogBinding;
import com.zalrotia.adcommon.databinding.DialogPrivacyBinding;
import com.zalrotia.adcommon.databinding.EmptyViewBinding;
import com.zalrotia.adcommon.databinding.FragmentBaseBinding;
import com.zalrotia.adcommon.databinding.NetErrorViewBinding;
import com.zalrotia.adcommon.databinding.SureDialogBinding;
import com.zalrotia.adcommon.databinding.VipDialogBinding;
import com.zalrotia.adcommon.databinding.VipTimeRemindDialogBinding;

/**
 * Package-private, so only code in android.databinding can create or call it; it holds no instance
 * state, and the no-argument constructor leaves nothing to set up.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout id and passes the view and component straight to its bind
   * method, which returns the binding object. The view should be the root inflated from that same
   * layout, because each bind call is tied to one layout. For example,
   * getLayoutId("layout/activity_main_0") returns R.layout.activity_main, and passing that id here
   * returns MainActivityBinding.bind(view, bindingComponent).
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels in a Java switch must be compile-time constants, so this compiles only because
    // each R.layout field used here is a constant. Duplicate values among them would also fail to
    // compile, so each layout id maps to exactly one branch.
    switch(layoutId) {
      case  R.layout.acctivity_audition:
        return AuditionActivityBinding.bind(view, bindingComponent);
      case  R.layout.acctivity_audition1:
        return AuditionActivity1Binding.bind(view, bindingComponent);
      // Layouts whose binding classes come from the com.zalrotia.adcommon package still match on
      // the app's own R ids here, as activity_base, activity_feedback, fragment_base and others
      // do. The id a caller passes must therefore be the app's value for that layout.
      case  R.layout.activity_base:
        return ActivityBaseBinding.bind(view, bindingComponent);
      case  R.layout.activity_cut_audio:
        return CutAudioActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_extract_audio:
        return ExtractAudioActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_feedback:
        return ActivityFeedbackBinding.bind(view, bindingComponent);
      case  R.layout.activity_local_audio:
        return LocalAudioActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_local_audio_search:
        return LocalAudioSearchActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_login:
        return LoginActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_main:
        return MainActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_merge:
        return MergeActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_new_video_play:
        return NewVideoPlayActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_new_webview:
        return ActivityNewWebviewBinding.bind(view, bindingComponent);
      case  R.layout.activity_setting:
        return SettingActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_stereo_synthesis:
        return StereoSynthesisActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_variable_speed:
        return VariableSpeedActivityBinding.bind(view, bindingComponent);
      case  R.layout.activity_vip:
        return VipActivityBinding.bind(view, bindingComponent);
      case  R.layout.chose_data_dialog:
        return ChoseDataDialogBinding.bind(view, bindingComponent);
      case  R.layout.comment_dialog:
        return CommentDialogBinding.bind(view, bindingComponent);
      case  R.layout.dialog_privacy:
        return DialogPrivacyBinding.bind(view, bindingComponent);
      // One of only two cases that name the library's R class explicitly. getLayoutId returns the
      // same qualified constant for "layout/empty_view_0", so a tag resolved there lands on this
      // branch.
      case  com.zalrotia.adcommon.R.layout.empty_view:
        return EmptyViewBinding.bind(view, bindingComponent);
      case  R.layout.fragment_base:
        return FragmentBaseBinding.bind(view, bindingComponent);
      case  R.layout.fragment_features:
        return FeaturesFragmentBinding.bind(view, bindingComponent);
      case  R.layout.fragment_home:
        return HomeFragmentBinding.bind(view, bindingComponent);
      case  R.layout.fragment_local_audio:
        return FragmentLocalAudioBinding.bind(view, bindingComponent);
      case  R.layout.fragment_local_file:
        return FragmentLocalFileBinding.bind(view, bindingComponent);
      case  R.layout.fragment_mine:
        return MineFragmentBinding.bind(view, bindingComponent);
      case  R.layout.home_more_fetrue_dialog:
        return HomeMoreFetrueDialogBinding.bind(view, bindingComponent);
      case  R.layout.input_dialog:
        return InputDialogBinding.bind(view, bindingComponent);
      case  R.layout.item_layout_local_audio:
        return LocalAudioItemBinding.bind(view, bindingComponent);
      case  R.layout.item_layout_local_audio_search:
        return LocalAudioSearchItemBinding.bind(view, bindingComponent);
      case  R.layout.item_layout_local_file:
        return LocalFileItemBinding.bind(view, bindingComponent);
      case  R.layout.layout_audio_conversion_bottom_sheet_dialog:
        return AudioConversionBottomSheetDialogBinding.bind(view, bindingComponent);
      case  R.layout.layout_audio_ring_bottom_sheet_dialog:
        return AudioRingBottomSheetDialogBinding.bind(view, bindingComponent);
      case  R.layout.layout_input_name_dialog:
        return InputNameDialogBinding.bind(view, bindingComponent);
      case  R.layout.layout_member_subscription_dialog:
        return MemberSubscriptionDialogBinding.bind(view, bindingComponent);
      case  R.layout.layout_whether_save_dialog:
        return WhetherSaveDialogBinding.bind(view, bindingComponent);
      case  R.layout.loading_view:
        return LoadingViewBinding.bind(view, bindingComponent);
      case  R.layout.loading_view1:
        return LoadingView1Binding.bind(view, bindingComponent);
      case  R.layout.main_button:
        return MainButtonBinding.bind(view, bindingComponent);
      case  R.layout.main_button1:
        return MainButton1Binding.bind(view, bindingComponent);
      case  R.layout.merge_item:
        return MergeItemBinding.bind(view, bindingComponent);
      case  R.layout.mine_tab_item:
        return MineTabItemBinding.bind(view, bindingComponent);
      case  R.layout.more_fetrue_dialog:
        return MoreFetrueDialogBinding.bind(view, bindingComponent);
      // Matches the library-qualified constant that getLayoutId returns for
      // "layout/net_error_view_0", keeping the tag-to-binding round trip consistent for this
      // layout too.
      case  com.zalrotia.adcommon.R.layout.net_error_view:
        return NetErrorViewBinding.bind(view, bindingComponent);
      case  R.layout.show_file_dialog:
        return ShowFileDialogBinding.bind(view, bindingComponent);
      case  R.layout.sure_dialog:
        return SureDialogBinding.bind(view, bindingComponent);
      case  R.layout.video_list_item:
        return VideoListItemBinding.bind(view, bindingComponent);
      case  R.layout.vip_dialog:
        return VipDialogBinding.bind(view, bindingComponent);
      case  R.layout.vip_time_remind_dialog:
        return VipTimeRemindDialogBinding.bind(view, bindingComponent);
    }
    // Reached for any id not listed above, including the 0 that getLayoutId returns for an unknown
    // tag. Android resource ids are never 0, so no case matches it. Callers get null rather than
    // an exception and must check for it.
    return null;
  }

  /**
   * Overload for layouts bound from several root views. It returns null for every id, so no layout
   * in this mapper is ever bound through an array of views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Translates a layout tag of the form "layout/<name>_0" into the layout resource id that
   * getDataBinder expects. Tags that don't match exactly give 0.
   */
  int getLayoutId(String tag) {
    // This guard is needed because switching on a null String throws NullPointerException. A null
    // tag is treated like an unknown one and gives 0.
    if (tag == null) {
      return 0;
    }
    // A String switch compares with equals, so matching is exact and case-sensitive. For example,
    // "layout/activity_main_1" or "Layout/activity_main_0" falls through to 0. The order of the
    // cases has no effect on which one matches.
    switch(tag) {
      case "layout/fragment_local_audio_0":
        return  R.layout.fragment_local_audio;
      case "layout/layout_whether_save_dialog_0":
        return  R.layout.layout_whether_save_dialog;
      case "layout/loading_view1_0":
        return  R.layout.loading_view1;
      case "layout/layout_input_name_dialog_0":
        return  R.layout.layout_input_name_dialog;
      case "layout/fragment_local_file_0":
        return  R.layout.fragment_local_file;
      // Layout names such as acctivity_audition and home_more_fetrue_dialog are spelled here
      // exactly as in the R constants they return. A tag must use the same spelling to match.
      case "layout/acctivity_audition_0":
        return  R.layout.acctivity_audition;
      case "layout/activity_vip_0":
        return  R.layout.activity_vip;
      case "layout/mine_tab_item_0":
        return  R.layout.mine_tab_item;
      case "layout/activity_setting_0":
        return  R.layout.activity_setting;
      case "layout/item_layout_local_audio_search_0":
        return  R.layout.item_layout_local_audio_search;
      case "layout/layout_audio_conversion_bottom_sheet_dialog_0":
        return  R.layout.layout_audio_conversion_bottom_sheet_dialog;
      case "layout/fragment_base_0":
        return  R.layout.fragment_base;
      case "layout/fragment_home_0":
        return  R.layout.fragment_home;
      case "layout/fragment_mine_0":
        return  R.layout.fragment_mine;
      case "layout/activity_local_audio_search_0":
        return  R.layout.activity_local_audio_search;
      case "layout/item_layout_local_audio_0":
        return  R.layout.item_layout_local_audio;
      case "layout/activity_cut_audio_0":
        return  R.layout.activity_cut_audio;
      case "layout/vip_dialog_0":
        return  R.layout.vip_dialog;
      case "layout/video_list_item_0":
        return  R.layout.video_list_item;
      // Returns the library's R constant rather than the app's, matching the case label
      // getDataBinder uses for this layout.
      case "layout/net_error_view_0":
        return  com.zalrotia.adcommon.R.layout.net_error_view;
      case "layout/chose_data_dialog_0":
        return  R.layout.chose_data_dialog;
      case "layout/show_file_dialog_0":
        return  R.layout.show_file_dialog;
      case "layout/activity_extract_audio_0":
        return  R.layout.activity_extract_audio;
      case "layout/activity_login_0":
        return  R.layout.activity_login;
      case "layout/home_more_fetrue_dialog_0":
        return  R.layout.home_more_fetrue_dialog;
      case "layout/loading_view_0":
        return  R.layout.loading_view;
      case "layout/activity_new_video_play_0":
        return  R.layout.activity_new_video_play;
      case "layout/activity_base_0":
        return  R.layout.activity_base;
      case "layout/activity_feedback_0":
        return  R.layout.activity_feedback;
      case "layout/layout_audio_ring_bottom_sheet_dialog_0":
        return  R.layout.layout_audio_ring_bottom_sheet_dialog;
      case "layout/main_button_0":
        return  R.layout.main_button;
      case "layout/acctivity_audition1_0":
        return  R.layout.acctivity_audition1;
      case "layout/activity_merge_0":
        return  R.layout.activity_merge;
      case "layout/activity_main_0":
        return  R.layout.activity_main;
      case "layout/sure_dialog_0":
        return  R.layout.sure_dialog;
      case "layout/comment_dialog_0":
        return  R.layout.comment_dialog;
      case "layout/activity_variable_speed_0":
        return  R.layout.activity_variable_speed;
      case "layout/merge_item_0":
        return  R.layout.merge_item;
      case "layout/vip_time_remind_dialog_0":
        return  R.layout.vip_time_remind_dialog;
      case "layout/activity_local_audio_0":
        return  R.layout.activity_local_audio;
      case "layout/fragment_features_0":
        return  R.layout.fragment_features;
      case "layout/dialog_privacy_0":
        return  R.layout.dialog_privacy;
      case "layout/layout_member_subscription_dialog_0":
        return  R.layout.layout_member_subscription_dialog;
      case "layout/activity_stereo_synthesis_0":
        return  R.layout.activity_stereo_synthesis;
      case "layout/input_dialog_0":
        return  R.layout.input_dialog;
      // Like net_error_view, this is taken from the library's R class so that getDataBinder's case
      // for empty_view receives the value it compares against.
      case "layout/empty_view_0":
        return  com.zalrotia.adcommon.R.layout.empty_view;
      case "layout/item_layout_local_file_0":
        return  R.layout.item_layout_local_file;
      case "layout/main_button1_0":
        return  R.layout.main_button1;
      case "layout/more_fetrue_dialog_0":
        return  R.layout.more_fetrue_dialog;
      case "layout/activity_new_webview_0":
        return  R.layout.activity_new_webview;
    }
    // 0 is returned for every tag not listed. Since no resource id is 0, callers can treat this as
    // "not found". Passed on to getDataBinder, it produces null.
    return 0;
  }

  /**
   * Turns a numeric id into its variable name by indexing the holder's array. For example, 0 gives
   * "_all", 7 gives "isAd" and 8 gives "viewModel", while 9 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked so that out-of-range ids return null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound follows the array length, so it stays
    // correct if names are added.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder, so the array is built only when convertBrIdToString first touches sKeys, which
   * triggers the JVM's one-time class initialisation. Nothing else in this class reads it.
   */
  private static class InnerBrLookup {
    /**
     * Each name's position is the numeric id it answers to, with "_all" fixed at 0. Inserting or
     * reordering entries shifts every later id and changes what convertBrIdToString returns for
     * them. "hsaChose" is spelled as it must appear to match.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"baseViewModel"
      ,"content"
      ,"content1"
      ,"content2"
      ,"content3"
      ,"hsaChose"
      ,"isAd"
      ,"viewModel"};
  }
}
