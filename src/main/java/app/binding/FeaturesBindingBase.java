/*
 * Abstract binding base for the features layout, exposing public final references to views of that
 * layout to code holding the binding. The constructor takes the views a concrete subclass such as
 * FeaturesBinding resolved from the layout, in a fixed parameter order, runs the ViewDataBinding
 * constructor and then assigns the fields. Field names do not follow the layout ids; the view
 * behind each field is fixed by the slot FeaturesBinding passes in that position.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FeaturesBindingBase extends ViewDataBinding {
  /**
   * Filled from slot 1, the view with id text_6, cast to ImageView.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Filled from slot 14, id text_7g.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout topStandardLayout;

  @NonNull
  public final RelativeLayout topHeadLayout;

  /**
   * Filled from slot 42, id icon_l9b, cast to TextView.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtextText;

  @NonNull
  public final TextView titleNonText;

  /**
   * Filled from slot 11, id linear_831.
   */
  @NonNull
  public final TextView screenText;

  @NonNull
  public final TextView timeField;

  @NonNull
  public final TextView titleText1;

  @NonNull
  public final TextView subtextText1;

  @NonNull
  public final TextView titleText2;

  @NonNull
  public final TextView subtextText2;

  @NonNull
  public final TextView titleText3;

  @NonNull
  public final TextView subtextText3;

  /**
   * Filled from slot 19, id linear_l0.
   */
  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView recordText;

  @NonNull
  public final TextView companyText1;

  @NonNull
  public final TextView addressText1;

  @NonNull
  public final TextView qualificationText1;

  @NonNull
  public final TextView personNumberText;

  @NonNull
  public final TextView informationText;

  @NonNull
  public final TextView informationText1;

  /**
   * Filled from slot 36, id icon_8.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView discountText;

  /**
   * Filled from slot 46, id top_9mj.
   */
  @NonNull
  public final TextView periodText;

  @NonNull
  public final RelativeLayout videoStandardLayout;

  @NonNull
  public final LinearLayout videoDetailLayout;

  @NonNull
  public final LinearLayout cancelLayout;

  /**
   * Filled from slot 5, id layout_r2.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout cancelStandardLayout;

  /**
   * Filled from slot 45, id icon_ds0.
   */
  @NonNull
  public final TextView noticeText;

  /**
   * Parameter positions are the contract with FeaturesBinding's call; swapping two parameters of
   * the same view type would still compile but would expose the wrong views through these fields.
   */
  protected FeaturesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView item, RelativeLayout topLayout, RelativeLayout topStandardLayout,
      RelativeLayout topHeadLayout, TextView titleText, TextView subtextText, TextView titleNonText,
      TextView subtextNonText, TextView currentTimeText, TextView totalTimeText,
      RelativeLayout topDetailLayout, RelativeLayout cutLayout, RelativeLayout cutStandardLayout,
      TextView screenText, TextView timeField, TextView titleText1, TextView subtextText1,
      LinearLayout contentLayout, TextView titleText2, TextView subtextText2,
      TextView titleText3, TextView subtextText3, TextView companyText, TextView recordText,
      TextView companyText1, TextView addressText1, TextView qualificationText1,
      TextView personNumberText, TextView informationText, TextView informationText1,
      TextView priceText, TextView originalPriceText, TextView discountText, TextView periodText,
      ImageView other, RelativeLayout videoLayout, RelativeLayout videoStandardLayout,
      LinearLayout videoDetailLayout, LinearLayout cancelLayout, TextView dateText,
      LinearLayout cancelStandardLayout, TextView noticeText, RelativeLayout developLayout,
      RelativeLayout bottomLayout, RelativeLayout bottomStandardLayout) {
    // The superclass constructor must run before the fields are assigned; each final field is set
    // exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.topLayout = topLayout;
    this.topStandardLayout = topStandardLayout;
    this.topHeadLayout = topHeadLayout;
    this.titleText = titleText;
    this.subtextText = subtextText;
    this.titleNonText = titleNonText;
    this.screenText = screenText;
    this.timeField = timeField;
    this.titleText1 = titleText1;
    this.subtextText1 = subtextText1;
    this.titleText2 = titleText2;
    this.subtextText2 = subtextText2;
    this.titleText3 = titleText3;
    this.subtextText3 = subtextText3;
    this.companyText = companyText;
    this.recordText = recordText;
    this.companyText1 = companyText1;
    this.addressText1 = addressText1;
    this.qualificationText1 = qualificationText1;
    this.personNumberText = personNumberText;
    this.informationText = informationText;
    this.informationText1 = informationText1;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.periodText = periodText;
    this.videoStandardLayout = videoStandardLayout;
    this.videoDetailLayout = videoDetailLayout;
    this.cancelLayout = cancelLayout;
    this.dateText = dateText;
    this.cancelStandardLayout = cancelStandardLayout;
    this.noticeText = noticeText;
  }
}
