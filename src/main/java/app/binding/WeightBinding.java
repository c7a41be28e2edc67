/*
 * Binds the weight screen layout, a ScrollView with 21 required children. These include a
 * LineChart, a Button, two ImageViews found by next_btn and prev_btn, and several text and row
 * views. Both inflate overloads produce the layout root and pass it to bind. bind finds every
 * child by id in a fixed order and stops at the first one missing, throwing a NullPointerException
 * with that id's resource name. A binding is returned only when every lookup succeeded, so each
 * public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.veltezo.meal.R;

public final class WeightBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * IMT and its IMT_about and IMT_value siblings keep the uppercase id prefix in their field
   * names.
   */
  @NonNull
  public final LinearLayout IMT;

  @NonNull
  public final TextView IMTAbout;

  @NonNull
  public final TextView IMTValue;

  /**
   * LineChart comes from com.github.mikephil.charting; bind only finds it and applies no data or
   * styling.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final LinearLayout graphAbout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutGrow;

  @NonNull
  public final LinearLayout layoutWishWeight;

  /**
   * Named nextButton although its id is next_btn, and it is an ImageView, not a Button. prevButton
   * below follows the same pattern with prev_btn.
   */
  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  /**
   * Uses the same R.id.spinner_water_count_daily constant as WaterSettingsBinding. Ids are
   * app-wide in R, and each binding searches only under its own root, so the two never mix.
   */
  @NonNull
  public final Spinner spinnerWaterCountDaily;

  @NonNull
  public final TextView tvContent;

  /**
   * The field weight is the screen's only Button.
   */
  @NonNull
  public final Button weight;

  @NonNull
  public final LinearLayout weightFirstTime;

  @NonNull
  public final TextView weightFirstTimeText;

  @NonNull
  public final TextView weightFirstTimeWeight;

  @NonNull
  public final TextView weightOnePerDay;

  @NonNull
  public final LinearLayout weightPeriod;

  @NonNull
  public final TextView weightPeriodDates;

  @NonNull
  public final LinearLayout weightPeriodSelect;

  @NonNull
  public final TextView weightPeriodTitle;

  /**
   * Private; bind is the sole caller and passes the 21 views in lookup order, each already
   * null-checked.
   */
  private WeightBinding(@NonNull ScrollView rootView, @NonNull LinearLayout IMT,
      @NonNull TextView IMTAbout, @NonNull TextView IMTValue, @NonNull LineChart chart,
      @NonNull LinearLayout graphAbout, @NonNull ImageView imageView2,
      @NonNull LinearLayout layoutGrow, @NonNull LinearLayout layoutWishWeight,
      @NonNull ImageView nextButton, @NonNull ImageView prevButton,
      @NonNull Spinner spinnerWaterCountDaily, @NonNull TextView tvContent,
      @NonNull Button weight, @NonNull LinearLayout weightFirstTime,
      @NonNull TextView weightFirstTimeText, @NonNull TextView weightFirstTimeWeight,
      @NonNull TextView weightOnePerDay, @NonNull LinearLayout weightPeriod,
      @NonNull TextView weightPeriodDates, @NonNull LinearLayout weightPeriodSelect,
      @NonNull TextView weightPeriodTitle) {
    this.rootView = rootView;
    this.IMT = IMT;
    this.IMTAbout = IMTAbout;
    this.IMTValue = IMTValue;
    this.chart = chart;
    this.graphAbout = graphAbout;
    this.imageView2 = imageView2;
    this.layoutGrow = layoutGrow;
    this.layoutWishWeight = layoutWishWeight;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.spinnerWaterCountDaily = spinnerWaterCountDaily;
    this.tvContent = tvContent;
    this.weight = weight;
    this.weightFirstTime = weightFirstTime;
    this.weightFirstTimeText = weightFirstTimeText;
    this.weightFirstTimeWeight = weightFirstTimeWeight;
    this.weightOnePerDay = weightOnePerDay;
    this.weightPeriod = weightPeriod;
    this.weightPeriodDates = weightPeriodDates;
    this.weightPeriodSelect = weightPeriodSelect;
    this.weightPeriodTitle = weightPeriodTitle;
  }

  /**
   * Returns the ScrollView that bind received, the top view to place in a window or container.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns activity_weight's own root. With true it would
    // return the parent, which bind would then try to cast as this layout's ScrollView.
    View root = inflater.inflate(R.layout.activity_weight, parent, false);
    // Attaching by hand keeps the returned root the same view that bind wraps.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break on any null lookup exits this block before the constructor, so no partly built
    // binding exists. The lookup order decides the message: if chart and weight are both missing,
    // chart is reported.
    missingId: {
      id = R.id.IMT;
      // The generic lookup casts to the declared type on assignment. A view of another type under
      // IMT throws ClassCastException rather than hitting the null check.
      LinearLayout IMT = ViewBindings.findChildViewById(rootView, id);
      if (IMT == null) {
        break missingId;
      }

      id = R.id.IMT_about;
      TextView IMTAbout = ViewBindings.findChildViewById(rootView, id);
      if (IMTAbout == null) {
        break missingId;
      }

      id = R.id.IMT_value;
      TextView IMTValue = ViewBindings.findChildViewById(rootView, id);
      if (IMTValue == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.graph_about;
      LinearLayout graphAbout = ViewBindings.findChildViewById(rootView, id);
      if (graphAbout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutGrow;
      LinearLayout layoutGrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrow == null) {
        break missingId;
      }

      id = R.id.layoutWishWeight;
      LinearLayout layoutWishWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWishWeight == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.spinner_water_count_daily;
      Spinner spinnerWaterCountDaily = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterCountDaily == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.weight;
      // Must be a Button or subclass; an ImageView under this id would fail the cast.
      Button weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_first_time;
      LinearLayout weightFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (weightFirstTime == null) {
        break missingId;
      }

      id = R.id.weight_first_time_text;
      TextView weightFirstTimeText = ViewBindings.findChildViewById(rootView, id);
      if (weightFirstTimeText == null) {
        break missingId;
      }

      id = R.id.weight_first_time_weight;
      TextView weightFirstTimeWeight = ViewBindings.findChildViewById(rootView, id);
      if (weightFirstTimeWeight == null) {
        break missingId;
      }

      id = R.id.weight_one_per_day;
      TextView weightOnePerDay = ViewBindings.findChildViewById(rootView, id);
      if (weightOnePerDay == null) {
        break missingId;
      }

      id = R.id.weight_period;
      LinearLayout weightPeriod = ViewBindings.findChildViewById(rootView, id);
      if (weightPeriod == null) {
        break missingId;
      }

      id = R.id.weight_period_dates;
      TextView weightPeriodDates = ViewBindings.findChildViewById(rootView, id);
      if (weightPeriodDates == null) {
        break missingId;
      }

      id = R.id.weight_period_select;
      LinearLayout weightPeriodSelect = ViewBindings.findChildViewById(rootView, id);
      if (weightPeriodSelect == null) {
        break missingId;
      }

      id = R.id.weight_period_title;
      TextView weightPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightPeriodTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root handed to bind is a ScrollView.
      return new WeightBinding((ScrollView) rootView, IMT, IMTAbout, IMTValue, chart, graphAbout,
          imageView2, layoutGrow, layoutWishWeight, nextButton, prevButton, spinnerWaterCountDaily,
          tvContent, weight, weightFirstTime, weightFirstTimeText, weightFirstTimeWeight,
          weightOnePerDay, weightPeriod, weightPeriodDates, weightPeriodSelect, weightPeriodTitle);
    }
    // id is the failing lookup's id, turned into a package:id/entry name, for example one ending
    // in :id/weight_period_title if that is the only missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
