/*
 * Turns layout ids into binding objects for the data binding library, and turns root view tags
 * back into layout ids. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into an
 * internal number from 1 to 39, which getDataBinder switches on. The root view's tag must then
 * equal the expected "layout/<name>_0" string before the matching binding class is built over the
 * view. getLayoutId runs the reverse path through InnerLayoutIdLookup, and convertBrIdToString
 * turns a numeric variable id into its name through InnerBrLookup. All three tables are static:
 * they are filled once when the class initialises and are only read after that.
 * collectDependencies names two further mappers for layouts this class does not handle.
 */
package com.sytenia.videoparsemusic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.RalleTiaBinding2;
import app.binding.AudioUpdateBindingImpl;
import app.binding.RalleTiaBinding3;
import app.binding.AuditionBinding;
import app.binding.CardBinding;
import app.binding.EditInputBinding;
import app.binding.FeaturesBinding;
import app.binding.FeaturesBinding4;
import app.binding.FeaturesBindingImpl;
import app.binding.FeaturesGridBinding;
import app.binding.FeaturesInputBindingImpl;
import app.binding.FeaturesLayoutBindingImpl;
import app.binding.ImageCardBinding;
import app.binding.ImageRowBinding;
import app.binding.ImageTextItemBindingImpl;
import app.binding.ItemEditBinding;
import app.binding.ItemImageBindingImpl;
import app.binding.ItemRecordBinding;
import app.binding.ItemTitleBinding;
import app.binding.LocalAudioBindingImpl;
import app.binding.LocalAudioFragmentBindingImpl;
import app.binding.LocalAudioSearchBindingImpl;
import app.binding.LocalFileFragmentBindingImpl;
import app.binding.MainActivityBinding;
import app.binding.PickerBinding;
import app.binding.RadioGroupBinding;
import app.binding.RadioGroupLayoutBindingImpl;
import app.binding.ResourceListBinding;
import app.binding.ResourceVideoBinding;
import app.binding.RoundCornerBinding;
import app.binding.StereoSynthesisBinding;
import app.binding.TextRowBinding;
import app.binding.TrackItemBinding;
import app.binding.TwoTextItemBinding;
import app.binding.VariableSpeedBinding;
import app.binding.VideoFeaturesBindingImpl;
import app.binding.VideoPlayerBinding;
import app.binding.AudioUpdateBinding2;
import app.binding.ToolGridBinding;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and the same tag string as a key in
 * InnerLayoutIdLookup. If a layout is added to only some of them, getDataBinder returns null for
 * it or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal ids run from 1 to 39 with no gaps, and none of them is 0. This matters because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any value above 0 as
   * a known layout.
   */
  private static final int LAYOUT_ACCTIVITYAUDITION = 1;

  private static final int LAYOUT_ACCTIVITYAUDITION1 = 2;

  private static final int LAYOUT_ACTIVITYCUTAUDIO = 3;

  private static final int LAYOUT_ACTIVITYEXTRACTAUDIO = 4;

  private static final int LAYOUT_ACTIVITYLOCALAUDIO = 5;

  private static final int LAYOUT_ACTIVITYLOCALAUDIOSEARCH = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMERGE = 9;

  private static final int LAYOUT_ACTIVITYNEWVIDEOPLAY = 10;

  private static final int LAYOUT_ACTIVITYSETTING = 11;

  private static final int LAYOUT_ACTIVITYSTEREOSYNTHESIS = 12;

  private static final int LAYOUT_ACTIVITYVARIABLESPEED = 13;

  private static final int LAYOUT_ACTIVITYVIP = 14;

  private static final int LAYOUT_CHOSEDATADIALOG = 15;

  private static final int LAYOUT_FRAGMENTFEATURES = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTLOCALAUDIO = 18;

  private static final int LAYOUT_FRAGMENTLOCALFILE = 19;

  private static final int LAYOUT_FRAGMENTMINE = 20;

  private static final int LAYOUT_HOMEMOREFETRUEDIALOG = 21;

  private static final int LAYOUT_INPUTDIALOG = 22;

  private static final int LAYOUT_ITEMLAYOUTLOCALAUDIO = 23;

  private static final int LAYOUT_ITEMLAYOUTLOCALAUDIOSEARCH = 24;

  private static final int LAYOUT_ITEMLAYOUTLOCALFILE = 25;

  private static final int LAYOUT_LAYOUTAUDIOCONVERSIONBOTTOMSHEETDIALOG = 26;

  private static final int LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG = 27;

  private static final int LAYOUT_LAYOUTINPUTNAMEDIALOG = 28;

  private static final int LAYOUT_LAYOUTMEMBERSUBSCRIPTIONDIALOG = 29;

  private static final int LAYOUT_LAYOUTWHETHERSAVEDIALOG = 30;

  private static final int LAYOUT_LOADINGVIEW = 31;

  private static final int LAYOUT_LOADINGVIEW1 = 32;

  private static final int LAYOUT_MAINBUTTON = 33;

  private static final int LAYOUT_MAINBUTTON1 = 34;

  private static final int LAYOUT_MERGEITEM = 35;

  private static final int LAYOUT_MINETABITEM = 36;

  private static final int LAYOUT_MOREFETRUEDIALOG = 37;

  private static final int LAYOUT_SHOWFILEDIALOG = 38;

  private static final int LAYOUT_VIDEOLISTITEM = 39;

  /**
   * Keys are the layout ids that callers pass as layoutId. Values are the LAYOUT_ constants and
   * have meaning only inside this class's switch. The initial capacity of 39 matches the number of
   * entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Each put pairs one layout id with its own constant, so every one of the 39 constants has
    // exactly one entry here and one case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acctivity_audition, LAYOUT_ACCTIVITYAUDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acctivity_audition1, LAYOUT_ACCTIVITYAUDITION1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cut_audio, LAYOUT_ACTIVITYCUTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extract_audio, LAYOUT_ACTIVITYEXTRACTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_audio, LAYOUT_ACTIVITYLOCALAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_audio_search, LAYOUT_ACTIVITYLOCALAUDIOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merge, LAYOUT_ACTIVITYMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_video_play, LAYOUT_ACTIVITYNEWVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stereo_synthesis, LAYOUT_ACTIVITYSTEREOSYNTHESIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_variable_speed, LAYOUT_ACTIVITYVARIABLESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chose_data_dialog, LAYOUT_CHOSEDATADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_features, LAYOUT_FRAGMENTFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_audio, LAYOUT_FRAGMENTLOCALAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_file, LAYOUT_FRAGMENTLOCALFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_more_fetrue_dialog, LAYOUT_HOMEMOREFETRUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_dialog, LAYOUT_INPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_local_audio, LAYOUT_ITEMLAYOUTLOCALAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_local_audio_search, LAYOUT_ITEMLAYOUTLOCALAUDIOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_local_file, LAYOUT_ITEMLAYOUTLOCALFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audio_conversion_bottom_sheet_dialog, LAYOUT_LAYOUTAUDIOCONVERSIONBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_audio_ring_bottom_sheet_dialog, LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_name_dialog, LAYOUT_LAYOUTINPUTNAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_member_subscription_dialog, LAYOUT_LAYOUTMEMBERSUBSCRIPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_whether_save_dialog, LAYOUT_LAYOUTWHETHERSAVEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_view, LAYOUT_LOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_view1, LAYOUT_LOADINGVIEW1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_button, LAYOUT_MAINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_button1, LAYOUT_MAINBUTTON1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_item, LAYOUT_MERGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tab_item, LAYOUT_MINETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_fetrue_dialog, LAYOUT_MOREFETRUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_file_dialog, LAYOUT_SHOWFILEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_list_item, LAYOUT_VIDEOLISTITEM);
  }

  /**
   * Supplies the other mappers: the library's baseAdapters mapper and a second
   * DataBinderMapperImpl from a different package. A new list and new mapper instances are built
   * on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalrotia.adcommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout that has a single root view. For layoutId
   * R.layout.activity_main, the lookup yields 8 and the LAYOUT_ACTIVITYMAIN case checks that the
   * root tag equals "layout/activity_main_0". If it does, the method returns a new
   * MainActivityBinding over the view. A layoutId that is not in the table yields 0, and the
   * method returns null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unregistered id, and 0 skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. An untagged view passed with an unknown layout id
      // therefore still gets null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout whose root has no tag, nothing can be compared against the expected
        // name, so the method fails with a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of its own layout. Calling equals on the
      // literal returns false for a tag that is not a String or has different text, and that leads
      // to an IllegalArgumentException that reports the received tag.
      switch(localizedLayoutId) {
        // acctivity_audition is bound to AudioUpdateBindingImpl. The binding class a layout gets
        // is fixed only by these cases, not by any similarity between the class name and the
        // layout name.
        case  LAYOUT_ACCTIVITYAUDITION: {
          if ("layout/acctivity_audition_0".equals(tag)) {
            return new AudioUpdateBindingImpl(bindingComponent, view);
          }
          // A known layout id paired with the wrong tag throws here rather than trying another
          // case. For example, R.layout.acctivity_audition with a root tagged
          // "layout/acctivity_audition1_0" reaches this line.
          throw new IllegalArgumentException("The tag for acctivity_audition is invalid. Received: " + tag);
        }
        // acctivity_audition1 is a separate layout from acctivity_audition, with its own tag and
        // its own class, AuditionBinding. The trailing 1 is part of the layout name, and the "_0"
        // suffix ends every tag.
        case  LAYOUT_ACCTIVITYAUDITION1: {
          if ("layout/acctivity_audition1_0".equals(tag)) {
            return new AuditionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for acctivity_audition1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUTAUDIO: {
          if ("layout/activity_cut_audio_0".equals(tag)) {
            return new RalleTiaBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cut_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXTRACTAUDIO: {
          if ("layout/activity_extract_audio_0".equals(tag)) {
            return new VideoFeaturesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_extract_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALAUDIO: {
          if ("layout/activity_local_audio_0".equals(tag)) {
            return new LocalAudioBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALAUDIOSEARCH: {
          if ("layout/activity_local_audio_search_0".equals(tag)) {
            return new LocalAudioSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_audio_search is invalid. Received: " + tag);
        }
        // activity_login produces a FeaturesInputBindingImpl. Callers that cast the result must
        // use the class built here.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new FeaturesInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_merge produces AudioUpdateBinding2, while merge_item further down produces
        // RalleTiaBinding3. They are different layouts with different tags.
        case  LAYOUT_ACTIVITYMERGE: {
          if ("layout/activity_merge_0".equals(tag)) {
            return new AudioUpdateBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWVIDEOPLAY: {
          if ("layout/activity_new_video_play_0".equals(tag)) {
            return new VideoPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new FeaturesBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTEREOSYNTHESIS: {
          if ("layout/activity_stereo_synthesis_0".equals(tag)) {
            return new StereoSynthesisBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_stereo_synthesis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVARIABLESPEED: {
          if ("layout/activity_variable_speed_0".equals(tag)) {
            return new VariableSpeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_variable_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new FeaturesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOSEDATADIALOG: {
          if ("layout/chose_data_dialog_0".equals(tag)) {
            return new PickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chose_data_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEATURES: {
          if ("layout/fragment_features_0".equals(tag)) {
            return new FeaturesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_features is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new ResourceListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALAUDIO: {
          if ("layout/fragment_local_audio_0".equals(tag)) {
            return new LocalAudioFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALFILE: {
          if ("layout/fragment_local_file_0".equals(tag)) {
            return new LocalFileFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FeaturesLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMOREFETRUEDIALOG: {
          if ("layout/home_more_fetrue_dialog_0".equals(tag)) {
            return new ResourceVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_more_fetrue_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTDIALOG: {
          if ("layout/input_dialog_0".equals(tag)) {
            return new ItemEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTLOCALAUDIO: {
          if ("layout/item_layout_local_audio_0".equals(tag)) {
            return new RoundCornerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_local_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTLOCALAUDIOSEARCH: {
          if ("layout/item_layout_local_audio_search_0".equals(tag)) {
            return new ImageCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_local_audio_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTLOCALFILE: {
          if ("layout/item_layout_local_file_0".equals(tag)) {
            return new ImageRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_local_file is invalid. Received: " + tag);
        }
        // Bottom sheet and dialog layouts follow the same rule as activities and fragments: one
        // exact root tag, one binding class.
        case  LAYOUT_LAYOUTAUDIOCONVERSIONBOTTOMSHEETDIALOG: {
          if ("layout/layout_audio_conversion_bottom_sheet_dialog_0".equals(tag)) {
            return new ToolGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_conversion_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAUDIORINGBOTTOMSHEETDIALOG: {
          if ("layout/layout_audio_ring_bottom_sheet_dialog_0".equals(tag)) {
            return new CardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_audio_ring_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTNAMEDIALOG: {
          if ("layout/layout_input_name_dialog_0".equals(tag)) {
            return new EditInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_name_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMEMBERSUBSCRIPTIONDIALOG: {
          if ("layout/layout_member_subscription_dialog_0".equals(tag)) {
            return new ItemRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_member_subscription_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWHETHERSAVEDIALOG: {
          if ("layout/layout_whether_save_dialog_0".equals(tag)) {
            return new TwoTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_whether_save_dialog is invalid. Received: " + tag);
        }
        // loading_view and loading_view1 are separate entries with distinct tags and classes, so a
        // view inflated from one is rejected when passed with the other's layout id.
        case  LAYOUT_LOADINGVIEW: {
          if ("layout/loading_view_0".equals(tag)) {
            return new ImageTextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADINGVIEW1: {
          if ("layout/loading_view1_0".equals(tag)) {
            return new ItemImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading_view1 is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBUTTON: {
          if ("layout/main_button_0".equals(tag)) {
            return new RadioGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_button is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINBUTTON1: {
          if ("layout/main_button1_0".equals(tag)) {
            return new RadioGroupLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_button1 is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGEITEM: {
          if ("layout/merge_item_0".equals(tag)) {
            return new RalleTiaBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for merge_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETABITEM: {
          if ("layout/mine_tab_item_0".equals(tag)) {
            return new ItemTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREFETRUEDIALOG: {
          if ("layout/more_fetrue_dialog_0".equals(tag)) {
            return new FeaturesGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_fetrue_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWFILEDIALOG: {
          if ("layout/show_file_dialog_0".equals(tag)) {
            return new TextRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for show_file_dialog is invalid. Received: " + tag);
        }
        // This is the last of the 39 cases, and every LAYOUT_ constant has one. A localized id
        // above 0 therefore always ends in a return or a throw inside the switch.
        case  LAYOUT_VIDEOLISTITEM: {
          if ("layout/video_list_item_0".equals(tag)) {
            return new TrackItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that INTERNAL_LAYOUT_ID_LOOKUP does not contain. Null tells the
    // caller that this mapper does not handle the layout.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. It returns null for every input, but for
   * a known layout it first requires the first view to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read, so that read cannot fail on an
    // empty array or a null array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // No multi-root layouts are mapped; only the root tag is validated.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // An untagged first view under a known layout raises the same RuntimeException as the
        // single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to a layout id. A result of 0 means the tag is not one of this
   * mapper's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 straight away. The map holds no null key, so a lookup would also end in 0.
    if (tag == null) {
      return 0;
    }
    // A missing key gives a null Integer. The conditional on the next line turns that into 0, so
    // returning the value does not throw NullPointerException on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a numeric variable id from InnerBrLookup. SparseArray.get returns null for
   * any id outside 0 to 8.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the nine variable names under their numeric ids. Id 0 is "_all", and ids 1 to 8 follow
   * the alphabetical order of the remaining names, from baseViewModel to viewModel.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "baseViewModel");
      sKeys.put(2, "content");
      sKeys.put(3, "content1");
      sKeys.put(4, "content2");
      sKeys.put(5, "content3");
      sKeys.put(6, "hsaChose");
      sKeys.put(7, "isAd");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Keys are the root tags that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 39 matches the number of tags put below. Each value must be the same
     * layout id that is used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so that getLayoutId and
     * getDataBinder agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Round trip example: getLayoutId("layout/acctivity_audition_0") returns
      // R.layout.acctivity_audition. getDataBinder maps that id to 1 and, given a root with the
      // same tag, builds an AudioUpdateBindingImpl.
      sKeys.put("layout/acctivity_audition_0", R.layout.acctivity_audition);
      sKeys.put("layout/acctivity_audition1_0", R.layout.acctivity_audition1);
      sKeys.put("layout/activity_cut_audio_0", R.layout.activity_cut_audio);
      sKeys.put("layout/activity_extract_audio_0", R.layout.activity_extract_audio);
      sKeys.put("layout/activity_local_audio_0", R.layout.activity_local_audio);
      sKeys.put("layout/activity_local_audio_search_0", R.layout.activity_local_audio_search);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_merge_0", R.layout.activity_merge);
      sKeys.put("layout/activity_new_video_play_0", R.layout.activity_new_video_play);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_stereo_synthesis_0", R.layout.activity_stereo_synthesis);
      sKeys.put("layout/activity_variable_speed_0", R.layout.activity_variable_speed);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/chose_data_dialog_0", R.layout.chose_data_dialog);
      sKeys.put("layout/fragment_features_0", R.layout.fragment_features);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_local_audio_0", R.layout.fragment_local_audio);
      sKeys.put("layout/fragment_local_file_0", R.layout.fragment_local_file);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/home_more_fetrue_dialog_0", R.layout.home_more_fetrue_dialog);
      sKeys.put("layout/input_dialog_0", R.layout.input_dialog);
      sKeys.put("layout/item_layout_local_audio_0", R.layout.item_layout_local_audio);
      sKeys.put("layout/item_layout_local_audio_search_0", R.layout.item_layout_local_audio_search);
      sKeys.put("layout/item_layout_local_file_0", R.layout.item_layout_local_file);
      sKeys.put("layout/layout_audio_conversion_bottom_sheet_dialog_0", R.layout.layout_audio_conversion_bottom_sheet_dialog);
      sKeys.put("layout/layout_audio_ring_bottom_sheet_dialog_0", R.layout.layout_audio_ring_bottom_sheet_dialog);
      sKeys.put("layout/layout_input_name_dialog_0", R.layout.layout_input_name_dialog);
      sKeys.put("layout/layout_member_subscription_dialog_0", R.layout.layout_member_subscription_dialog);
      sKeys.put("layout/layout_whether_save_dialog_0", R.layout.layout_whether_save_dialog);
      sKeys.put("layout/loading_view_0", R.layout.loading_view);
      sKeys.put("layout/loading_view1_0", R.layout.loading_view1);
      sKeys.put("layout/main_button_0", R.layout.main_button);
      sKeys.put("layout/main_button1_0", R.layout.main_button1);
      sKeys.put("layout/merge_item_0", R.layout.merge_item);
      sKeys.put("layout/mine_tab_item_0", R.layout.mine_tab_item);
      sKeys.put("layout/more_fetrue_dialog_0", R.layout.more_fetrue_dialog);
      sKeys.put("layout/show_file_dialog_0", R.layout.show_file_dialog);
      // Every key is "layout/" plus the layout name plus "_0", exactly like the literals in
      // getDataBinder. Changing the spelling in only one place breaks the match between
      // getLayoutId and getDataBinder for that layout.
      sKeys.put("layout/video_list_item_0", R.layout.video_list_item);
    }
  }
}
