/*
 * Binds the water settings layout, a ScrollView holding 27 required child views: row layouts,
 * spinners, labels, three SwitchCompat toggles and an ImageButton. Both inflate overloads hand the
 * layout root to bind. bind looks up each id in a fixed order inside a labeled block, leaving on
 * the first absent view and reporting its resource name in a NullPointerException. Only when all
 * 27 lookups succeed does it build the binding through the private constructor, so a caller never
 * sees a partly filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

public final class WaterSettingsBinding {
  /**
   * Private and exposed only through getRoot; the cast in bind guarantees it is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each numbered LinearLayout field comes from the id with the same name, linearLayout through
   * linearLayout6.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayoutStopWater;

  @NonNull
  public final LinearLayout linearLayoutWarning;

  @NonNull
  public final LinearLayout linearWater;

  /**
   * Four Spinner fields follow, for after, before, daily count and interval. This class sets no
   * adapter or listener on them.
   */
  @NonNull
  public final Spinner spinnerWaterAfter;

  @NonNull
  public final Spinner spinnerWaterBefore;

  /**
   * Typed TextView despite its spinner_ prefix. The lookup assigns the view at spinner_water_count
   * to a TextView, so a Spinner placed there would fail with ClassCastException.
   */
  @NonNull
  public final TextView spinnerWaterCount;

  @NonNull
  public final Spinner spinnerWaterCountDaily;

  @NonNull
  public final Spinner spinnerWaterInterval;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewStopWater;

  @NonNull
  public final TextView textWaterOff;

  @NonNull
  public final TextView waterAfter;

  @NonNull
  public final TextView waterBefore;

  /**
   * One of three SwitchCompat toggles in this binding, along with waterOff and waterStopAfter100.
   */
  @NonNull
  public final SwitchCompat waterBeforeBreakfast;

  @NonNull
  public final TextView waterCount;

  @NonNull
  public final TextView waterCountDaily;

  @NonNull
  public final TextView waterInterval;

  @NonNull
  public final SwitchCompat waterOff;

  /**
   * A LinearLayout child, separate from the ScrollView root kept in rootView.
   */
  @NonNull
  public final LinearLayout waterSettings;

  @NonNull
  public final SwitchCompat waterStopAfter100;

  /**
   * The only ImageButton here and the last view bind looks up.
   */
  @NonNull
  public final ImageButton waterWarning;

  /**
   * Private, so the only way to get an instance is bind. bind passes the views in the same order
   * it looked them up, each already checked for null.
   */
  private WaterSettingsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayoutStopWater,
      @NonNull LinearLayout linearLayoutWarning, @NonNull LinearLayout linearWater,
      @NonNull Spinner spinnerWaterAfter, @NonNull Spinner spinnerWaterBefore,
      @NonNull TextView spinnerWaterCount, @NonNull Spinner spinnerWaterCountDaily,
      @NonNull Spinner spinnerWaterInterval, @NonNull TextView textView3,
      @NonNull TextView textViewStopWater, @NonNull TextView textWaterOff,
      @NonNull TextView waterAfter, @NonNull TextView waterBefore,
      @NonNull SwitchCompat waterBeforeBreakfast, @NonNull TextView waterCount,
      @NonNull TextView waterCountDaily, @NonNull TextView waterInterval,
      @NonNull SwitchCompat waterOff, @NonNull LinearLayout waterSettings,
      @NonNull SwitchCompat waterStopAfter100, @NonNull ImageButton waterWarning) {
    // Stores the references as final fields, so the binding never swaps views after construction.
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayoutStopWater = linearLayoutStopWater;
    this.linearLayoutWarning = linearLayoutWarning;
    this.linearWater = linearWater;
    this.spinnerWaterAfter = spinnerWaterAfter;
    this.spinnerWaterBefore = spinnerWaterBefore;
    this.spinnerWaterCount = spinnerWaterCount;
    this.spinnerWaterCountDaily = spinnerWaterCountDaily;
    this.spinnerWaterInterval = spinnerWaterInterval;
    this.textView3 = textView3;
    this.textViewStopWater = textViewStopWater;
    this.textWaterOff = textWaterOff;
    this.waterAfter = waterAfter;
    this.waterBefore = waterBefore;
    this.waterBeforeBreakfast = waterBeforeBreakfast;
    this.waterCount = waterCount;
    this.waterCountDaily = waterCountDaily;
    this.waterInterval = waterInterval;
    this.waterOff = waterOff;
    this.waterSettings = waterSettings;
    this.waterStopAfter100 = waterStopAfter100;
    this.waterWarning = waterWarning;
  }

  /**
   * Returns the same ScrollView that bind was given, the top of the inflated layout.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. attachToRoot is false so the inflater
    // returns the layout's own root, which bind needs for its ScrollView cast.
    View root = inflater.inflate(R.layout.activity_settings_water, parent, false);
    // Attachment is done by hand after inflation; the returned binding wraps the same root view
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw at its end, so later ids are never
    // searched once one is missing. For example, if both water_off and water_warning were absent,
    // the message names water_off, since it is looked up first.
    missingId: {
      id = R.id.linearLayout;
      // findChildViewById is generic, so assigning its result to a declared type casts it. A view
      // of another type under this id throws ClassCastException instead of reaching the null
      // check.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStopWater;
      LinearLayout linearLayoutStopWater = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStopWater == null) {
        break missingId;
      }

      id = R.id.linearLayoutWarning;
      LinearLayout linearLayoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWarning == null) {
        break missingId;
      }

      id = R.id.linearWater;
      LinearLayout linearWater = ViewBindings.findChildViewById(rootView, id);
      if (linearWater == null) {
        break missingId;
      }

      // Spinner lookups start here. Four of the five spinner_ ids are typed Spinner; the count one
      // is a TextView.
      id = R.id.spinner_water_after;
      Spinner spinnerWaterAfter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterAfter == null) {
        break missingId;
      }

      id = R.id.spinner_water_before;
      Spinner spinnerWaterBefore = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterBefore == null) {
        break missingId;
      }

      id = R.id.spinner_water_count;
      TextView spinnerWaterCount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterCount == null) {
        break missingId;
      }

      id = R.id.spinner_water_count_daily;
      Spinner spinnerWaterCountDaily = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterCountDaily == null) {
        break missingId;
      }

      id = R.id.spinner_water_interval;
      Spinner spinnerWaterInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWaterInterval == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewStopWater;
      TextView textViewStopWater = ViewBindings.findChildViewById(rootView, id);
      if (textViewStopWater == null) {
        break missingId;
      }

      id = R.id.text_water_off;
      TextView textWaterOff = ViewBindings.findChildViewById(rootView, id);
      if (textWaterOff == null) {
        break missingId;
      }

      id = R.id.water_after;
      TextView waterAfter = ViewBindings.findChildViewById(rootView, id);
      if (waterAfter == null) {
        break missingId;
      }

      id = R.id.water_before;
      TextView waterBefore = ViewBindings.findChildViewById(rootView, id);
      if (waterBefore == null) {
        break missingId;
      }

      id = R.id.water_before_breakfast;
      SwitchCompat waterBeforeBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (waterBeforeBreakfast == null) {
        break missingId;
      }

      id = R.id.water_count;
      TextView waterCount = ViewBindings.findChildViewById(rootView, id);
      if (waterCount == null) {
        break missingId;
      }

      id = R.id.water_count_daily;
      TextView waterCountDaily = ViewBindings.findChildViewById(rootView, id);
      if (waterCountDaily == null) {
        break missingId;
      }

      id = R.id.water_interval;
      TextView waterInterval = ViewBindings.findChildViewById(rootView, id);
      if (waterInterval == null) {
        break missingId;
      }

      id = R.id.water_off;
      SwitchCompat waterOff = ViewBindings.findChildViewById(rootView, id);
      if (waterOff == null) {
        break missingId;
      }

      id = R.id.water_settings;
      LinearLayout waterSettings = ViewBindings.findChildViewById(rootView, id);
      if (waterSettings == null) {
        break missingId;
      }

      id = R.id.water_stop_after_100;
      SwitchCompat waterStopAfter100 = ViewBindings.findChildViewById(rootView, id);
      if (waterStopAfter100 == null) {
        break missingId;
      }

      id = R.id.water_warning;
      ImageButton waterWarning = ViewBindings.findChildViewById(rootView, id);
      if (waterWarning == null) {
        break missingId;
      }

      // Reached only after all 27 non-null checks. Throws ClassCastException unless the view given
      // to bind is a ScrollView.
      return new WaterSettingsBinding((ScrollView) rootView, linearLayout, linearLayout2,
          linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayoutStopWater,
          linearLayoutWarning, linearWater, spinnerWaterAfter, spinnerWaterBefore, spinnerWaterCount,
          spinnerWaterCountDaily, spinnerWaterInterval, textView3, textViewStopWater, textWaterOff,
          waterAfter, waterBefore, waterBeforeBreakfast, waterCount, waterCountDaily, waterInterval,
          waterOff, waterSettings, waterStopAfter100, waterWarning);
    }
    // id still holds the failing lookup's id here. The message is the prefix plus a name of the
    // form package:id/entry, such as one ending in :id/water_warning when only that button is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
