/*
 * Binds the dialog_success layout, rooted in a ConstraintLayout, to seven TextViews and three
 * ImageViews. inflate loads the layout and passes its root to bind, which resolves ten ids one
 * after another and constructs the binding only once every one is found. Otherwise it throws
 * NullPointerException carrying the resource name of the first id that failed. The fields are
 * final, so a binding keeps referring to the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

public final class DialogSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countDayTV;

  @NonNull
  public final TextView countDayTogetherTV;

  /**
   * daysLeft and daysLeftTV are two distinct views, from ids days_left and days_leftTV. Mixing
   * them up still compiles, since both are TextViews.
   */
  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final TextView daysLeftTV;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView picPrize;

  @NonNull
  public final TextView podriadDn;

  @NonNull
  public final TextView properNutritionCapitals;

  @NonNull
  public final TextView vsegoDn;

  /**
   * Private, so only bind creates instances. The arguments are positional and many share a type,
   * so their order must match the call in bind exactly.
   */
  private DialogSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countDayTV,
      @NonNull TextView countDayTogetherTV, @NonNull TextView daysLeft,
      @NonNull TextView daysLeftTV, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView picPrize, @NonNull TextView podriadDn,
      @NonNull TextView properNutritionCapitals, @NonNull TextView vsegoDn) {
    this.rootView = rootView;
    this.countDayTV = countDayTV;
    this.countDayTogetherTV = countDayTogetherTV;
    this.daysLeft = daysLeft;
    this.daysLeftTV = daysLeftTV;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.picPrize = picPrize;
    this.podriadDn = podriadDn;
    this.properNutritionCapitals = properNutritionCapitals;
    this.vsegoDn = vsegoDn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root, not the parent. The root is added
    // to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, to be reported below.
    int id;
    // Each lookup below overwrites id before searching, so when a view is missing, the id left
    // behind is exactly that view's, and the labelled break skips the constructor. For example, if
    // pic_prize is absent, the first six lookups pass, id holds R.id.pic_prize, and the message
    // names it.
    missingId: {
      id = R.id.countDayTV;
      TextView countDayTV = ViewBindings.findChildViewById(rootView, id);
      if (countDayTV == null) {
        break missingId;
      }

      id = R.id.countDayTogetherTV;
      TextView countDayTogetherTV = ViewBindings.findChildViewById(rootView, id);
      if (countDayTogetherTV == null) {
        break missingId;
      }

      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.days_leftTV;
      TextView daysLeftTV = ViewBindings.findChildViewById(rootView, id);
      if (daysLeftTV == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.pic_prize;
      ImageView picPrize = ViewBindings.findChildViewById(rootView, id);
      if (picPrize == null) {
        break missingId;
      }

      id = R.id.podriad_dn;
      TextView podriadDn = ViewBindings.findChildViewById(rootView, id);
      if (podriadDn == null) {
        break missingId;
      }

      id = R.id.proper_nutrition_capitals;
      TextView properNutritionCapitals = ViewBindings.findChildViewById(rootView, id);
      if (properNutritionCapitals == null) {
        break missingId;
      }

      id = R.id.vsego_dn;
      TextView vsegoDn = ViewBindings.findChildViewById(rootView, id);
      if (vsegoDn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout or a subclass; any other root
      // fails with ClassCastException.
      return new DialogSuccessBinding((ConstraintLayout) rootView, countDayTV, countDayTogetherTV,
          daysLeft, daysLeftTV, imageView4, imageView5, picPrize, podriadDn, properNutritionCapitals,
          vsegoDn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
