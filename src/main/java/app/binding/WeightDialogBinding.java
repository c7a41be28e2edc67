/*
 * Holds typed references to the views of the dialog_weight layout under a ConstraintLayout root.
 * There are three EditTexts named grow, weight and weightWant, each with a matching
 * TextInputLayout field, plus three image views and one text view. Instances are made only through
 * bind, which both inflate methods call. bind refuses to build a binding unless all ten child
 * views are found under the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.veltezo.meal.R;

public final class WeightDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * grow, weight and weightWant are the editable fields. Their containers are growNameContainer,
   * weightNameContainer and weightWantNameContainer.
   */
  @NonNull
  public final EditText grow;

  /**
   * TextInputLayout comes from the Material components library and is a separate view from the
   * EditText. Hints or errors set on it are kept apart from the text in grow.
   */
  @NonNull
  public final TextInputLayout growNameContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText weight;

  @NonNull
  public final TextInputLayout weightNameContainer;

  @NonNull
  public final EditText weightWant;

  @NonNull
  public final TextInputLayout weightWantNameContainer;

  /**
   * The arguments are positional and several share a type. Swapping two EditText or
   * TextInputLayout arguments would still compile but bind the wrong views, so bind's constructor
   * call must keep this order.
   */
  private WeightDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText grow,
      @NonNull TextInputLayout growNameContainer, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView2,
      @NonNull EditText weight, @NonNull TextInputLayout weightNameContainer,
      @NonNull EditText weightWant, @NonNull TextInputLayout weightWantNameContainer) {
    this.rootView = rootView;
    this.grow = grow;
    this.growNameContainer = growNameContainer;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.weight = weight;
    this.weightNameContainer = weightNameContainer;
    this.weightWant = weightWant;
    this.weightWantNameContainer = weightWantNameContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params unless attachToParent is true, and in that case it must be
   * non-null.
   */
  @NonNull
  public static WeightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten ids in a fixed order, from grow to weightWant_name_container. The first id not
   * found under rootView ends the search and is named in the thrown NullPointerException.
   */
  @NonNull
  public static WeightDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.grow;
      EditText grow = ViewBindings.findChildViewById(rootView, id);
      if (grow == null) {
        break missingId;
      }

      id = R.id.grow_name_container;
      TextInputLayout growNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (growNameContainer == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_name_container;
      TextInputLayout weightNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightNameContainer == null) {
        break missingId;
      }

      id = R.id.weightWant;
      EditText weightWant = ViewBindings.findChildViewById(rootView, id);
      if (weightWant == null) {
        break missingId;
      }

      id = R.id.weightWant_name_container;
      TextInputLayout weightWantNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightWantNameContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new WeightDialogBinding((ConstraintLayout) rootView, grow, growNameContainer,
          imageView2, imageView3, imageView4, textView2, weight, weightNameContainer, weightWant,
          weightWantNameContainer);
    }
    // Turns the int id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
