/*
 * Binds the main screen's inflated view tree to one final field per required view and fails fast
 * when the layout lacks one. The static bind walks the ids in field order, assigns id before each
 * lookup, and breaks out of a labeled block on the first null. After the block, that id is turned
 * into its resource name for the exception. Only when every lookup succeeds does bind cast the
 * root and call the private constructor, which copies the root and 32 view references into fields.
 * Instances hold no other state and never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veltezo.meal.CustomViewPager;
import com.veltezo.meal.R;

/**
 * Holds typed references to the views of the main screen, each looked up once by id. Every public
 * field is non-null, because a binding is only built after all lookups succeed. Only bind is
 * offered here, so the caller must supply a tree that is already inflated.
 */
public final class ContentMainBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public fields are declared in alphabetical order of their layout ids, which is the order bind
   * looks them up, so the first absent id in this order is the one reported.
   */
  @NonNull
  public final AdView adView;

  /**
   * The three FloatingActionButton fields share one class, so swapping their ids in the layout
   * still binds without error, with each field holding the other view.
   */
  @NonNull
  public final FloatingActionButton bottomButtonsAlarm;

  @NonNull
  public final FloatingActionButton bottomButtonsFood;

  @NonNull
  public final FloatingActionButton bottomButtonsWater;

  /**
   * Snake_case layout ids map to camelCase fields, for example current_date to currentDate and
   * current_date_title to currentDateTitle.
   */
  @NonNull
  public final TextView currentDate;

  @NonNull
  public final TextView currentDateTitle;

  @NonNull
  public final ImageView dropImg;

  /**
   * Typed FrameLayout, so the view under f_main must be that class or a subclass.
   */
  @NonNull
  public final FrameLayout fMain;

  @NonNull
  public final TextView foodCountText;

  @NonNull
  public final ImageView foodImg;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView mealCalories;

  @NonNull
  public final TextView mealCount;

  @NonNull
  public final ImageView mealCountAbout;

  /**
   * Typed ProgressBar, so any ProgressBar subclass declared in the layout also binds.
   */
  @NonNull
  public final ProgressBar mealCountProgress;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView nextDate;

  @NonNull
  public final TextView nextDateTitle;

  /**
   * The only field whose type is an app class rather than a platform or library widget.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final ImageView prevBtn;

  @NonNull
  public final TextView prevDate;

  @NonNull
  public final TextView prevDateTitle;

  @NonNull
  public final ImageView statImg;

  @NonNull
  public final LinearLayout w2;

  @NonNull
  public final LinearLayout w3;

  @NonNull
  public final LinearLayout w4;

  @NonNull
  public final LinearLayout w5;

  /**
   * The only RelativeLayout field; a view of another layout class under wake_up_water_food would
   * fail in bind.
   */
  @NonNull
  public final RelativeLayout wakeUpWaterFood;

  @NonNull
  public final LinearLayout warning;

  @NonNull
  public final TextView waterCountText;

  @NonNull
  public final LinearLayout waterDaysCount;

  @NonNull
  public final TextView waterPercent;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ContentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
      @NonNull FloatingActionButton bottomButtonsAlarm,
      @NonNull FloatingActionButton bottomButtonsFood,
      @NonNull FloatingActionButton bottomButtonsWater, @NonNull TextView currentDate,
      @NonNull TextView currentDateTitle, @NonNull ImageView dropImg, @NonNull FrameLayout fMain,
      @NonNull TextView foodCountText, @NonNull ImageView foodImg,
      @NonNull LinearLayout mainContent, @NonNull TextView mealCalories,
      @NonNull TextView mealCount, @NonNull ImageView mealCountAbout,
      @NonNull ProgressBar mealCountProgress, @NonNull ImageView nextBtn,
      @NonNull TextView nextDate, @NonNull TextView nextDateTitle, @NonNull CustomViewPager pager,
      @NonNull ImageView prevBtn, @NonNull TextView prevDate, @NonNull TextView prevDateTitle,
      @NonNull ImageView statImg, @NonNull LinearLayout w2, @NonNull LinearLayout w3,
      @NonNull LinearLayout w4, @NonNull LinearLayout w5, @NonNull RelativeLayout wakeUpWaterFood,
      @NonNull LinearLayout warning, @NonNull TextView waterCountText,
      @NonNull LinearLayout waterDaysCount, @NonNull TextView waterPercent) {
    // Plain assignments with no checks, because every argument arrives non-null from bind. Each
    // final field is set exactly once, and the views are the same objects that sit in the tree,
    // not new instances.
    this.rootView = rootView;
    this.adView = adView;
    this.bottomButtonsAlarm = bottomButtonsAlarm;
    this.bottomButtonsFood = bottomButtonsFood;
    this.bottomButtonsWater = bottomButtonsWater;
    this.currentDate = currentDate;
    this.currentDateTitle = currentDateTitle;
    this.dropImg = dropImg;
    this.fMain = fMain;
    this.foodCountText = foodCountText;
    this.foodImg = foodImg;
    this.mainContent = mainContent;
    this.mealCalories = mealCalories;
    this.mealCount = mealCount;
    this.mealCountAbout = mealCountAbout;
    this.mealCountProgress = mealCountProgress;
    this.nextBtn = nextBtn;
    this.nextDate = nextDate;
    this.nextDateTitle = nextDateTitle;
    this.pager = pager;
    this.prevBtn = prevBtn;
    this.prevDate = prevDate;
    this.prevDateTitle = prevDateTitle;
    this.statImg = statImg;
    this.w2 = w2;
    this.w3 = w3;
    this.w4 = w4;
    this.w5 = w5;
    this.wakeUpWaterFood = wakeUpWaterFood;
    this.warning = warning;
    this.waterCountText = waterCountText;
    this.waterDaysCount = waterDaysCount;
    this.waterPercent = waterPercent;
  }

  /**
   * Finds each required view at any depth below rootView, not rootView itself, in the order
   * listed. It throws if any is absent or of another class, so a layout change that drops or
   * renames an id fails here rather than later at first use.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, to be reported below.
    int id;
    // Only the first missing id is reported, because the views after it are never looked up. A
    // layout missing several views shows them one at a time, over repeated runs.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // The view locals go out of scope when the block ends, so id is the only value that survives
      // into the error path.
      id = R.id.adView;
      // The result type comes from the local variable's declared type. A view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      // A break skips every later lookup and the return, and jumps to the resource-name lookup
      // that follows the block.
      if (adView == null) {
        break missingId;
      }

      // Each following step repeats the same three parts: set id, look up the view using the
      // local's declared type, and break on null.
      id = R.id.bottomButtonsAlarm;
      FloatingActionButton bottomButtonsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsAlarm == null) {
        break missingId;
      }

      id = R.id.bottomButtonsFood;
      FloatingActionButton bottomButtonsFood = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsFood == null) {
        break missingId;
      }

      id = R.id.bottomButtonsWater;
      FloatingActionButton bottomButtonsWater = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsWater == null) {
        break missingId;
      }

      // current_date binds to currentDate. The same naming rule holds for every id below.
      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.current_date_title;
      TextView currentDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentDateTitle == null) {
        break missingId;
      }

      id = R.id.drop_img;
      ImageView dropImg = ViewBindings.findChildViewById(rootView, id);
      if (dropImg == null) {
        break missingId;
      }

      // f_main must be a FrameLayout or subclass, or the generic lookup throws ClassCastException
      // at this assignment rather than reporting a missing view.
      id = R.id.f_main;
      FrameLayout fMain = ViewBindings.findChildViewById(rootView, id);
      if (fMain == null) {
        break missingId;
      }

      id = R.id.food_count_text;
      TextView foodCountText = ViewBindings.findChildViewById(rootView, id);
      if (foodCountText == null) {
        break missingId;
      }

      id = R.id.food_img;
      ImageView foodImg = ViewBindings.findChildViewById(rootView, id);
      if (foodImg == null) {
        break missingId;
      }

      // Only views below rootView are searched, so if the root itself carried main_content it
      // would not be found here and would be reported as missing.
      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.meal_calories;
      TextView mealCalories = ViewBindings.findChildViewById(rootView, id);
      if (mealCalories == null) {
        break missingId;
      }

      id = R.id.meal_count;
      TextView mealCount = ViewBindings.findChildViewById(rootView, id);
      if (mealCount == null) {
        break missingId;
      }

      id = R.id.meal_count_about;
      ImageView mealCountAbout = ViewBindings.findChildViewById(rootView, id);
      if (mealCountAbout == null) {
        break missingId;
      }

      // A view of another class under meal_count_progress throws ClassCastException here, before
      // the null check.
      id = R.id.meal_count_progress;
      ProgressBar mealCountProgress = ViewBindings.findChildViewById(rootView, id);
      if (mealCountProgress == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.next_date;
      TextView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.next_date_title;
      TextView nextDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextDateTitle == null) {
        break missingId;
      }

      id = R.id.pager;
      // The layout must declare this view as CustomViewPager itself or a subclass, or the
      // assignment fails with ClassCastException.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.prev_date;
      TextView prevDate = ViewBindings.findChildViewById(rootView, id);
      if (prevDate == null) {
        break missingId;
      }

      id = R.id.prev_date_title;
      TextView prevDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (prevDateTitle == null) {
        break missingId;
      }

      id = R.id.stat_img;
      ImageView statImg = ViewBindings.findChildViewById(rootView, id);
      if (statImg == null) {
        break missingId;
      }

      // w2 to w5 are bound like any other view and are all required.
      id = R.id.w2;
      LinearLayout w2 = ViewBindings.findChildViewById(rootView, id);
      if (w2 == null) {
        break missingId;
      }

      id = R.id.w3;
      LinearLayout w3 = ViewBindings.findChildViewById(rootView, id);
      if (w3 == null) {
        break missingId;
      }

      id = R.id.w4;
      LinearLayout w4 = ViewBindings.findChildViewById(rootView, id);
      if (w4 == null) {
        break missingId;
      }

      id = R.id.w5;
      LinearLayout w5 = ViewBindings.findChildViewById(rootView, id);
      if (w5 == null) {
        break missingId;
      }

      id = R.id.wake_up_water_food;
      // A view under wake_up_water_food that is not a RelativeLayout fails this assignment with
      // ClassCastException.
      RelativeLayout wakeUpWaterFood = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpWaterFood == null) {
        break missingId;
      }

      // warning is bound as a LinearLayout; a view of any other class under this id throws here.
      id = R.id.warning;
      LinearLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.water_count_text;
      TextView waterCountText = ViewBindings.findChildViewById(rootView, id);
      if (waterCountText == null) {
        break missingId;
      }

      id = R.id.water_days_count;
      LinearLayout waterDaysCount = ViewBindings.findChildViewById(rootView, id);
      if (waterDaysCount == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 32 view locals are non-null.
      id = R.id.water_percent;
      TextView waterPercent = ViewBindings.findChildViewById(rootView, id);
      if (waterPercent == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a CoordinatorLayout
      // therefore throws ClassCastException, not the missing-view error.
      return new ContentMainBinding((CoordinatorLayout) rootView, adView, bottomButtonsAlarm,
          bottomButtonsFood, bottomButtonsWater, currentDate, currentDateTitle, dropImg, fMain,
          foodCountText, foodImg, mainContent, mealCalories, mealCount, mealCountAbout,
          mealCountProgress, nextBtn, nextDate, nextDateTitle, pager, prevBtn, prevDate,
          prevDateTitle, statImg, w2, w3, w4, w5, wakeUpWaterFood, warning, waterCountText,
          waterDaysCount, waterPercent);
    }
    // Gives the full "package:type/entry" name so the message points at a layout id. Because id
    // always comes from R, the name lookup should resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced. Callers that catch it
    // to detect a layout mismatch depend on this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
