/*
 * Binds the dialog_temp_calories layout, rooted in a ConstraintLayout, to a title, an about text,
 * two EditTexts and the two TextInputLayouts with ids calories_container and
 * description_container. inflate loads the layout and hands the root to bind. bind resolves the
 * six ids in order and either builds the binding or throws NullPointerException naming the first
 * id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.veltezo.meal.R;

public final class DialogTempCaloriesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final EditText calories;

  /**
   * A Material TextInputLayout, so the layout must use that class or a subclass at id
   * calories_container; the lookup result is cast on assignment.
   */
  @NonNull
  public final TextInputLayout caloriesContainer;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextInputLayout descriptionContainer;

  @NonNull
  public final TextView title;

  private DialogTempCaloriesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull EditText calories, @NonNull TextInputLayout caloriesContainer,
      @NonNull EditText description, @NonNull TextInputLayout descriptionContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.about = about;
    this.calories = calories;
    this.caloriesContainer = caloriesContainer;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no parent-derived layout params and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static DialogTempCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTempCaloriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root for bind. A non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_temp_calories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTempCaloriesBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, to be reported below.
    int id;
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.calories;
      EditText calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      id = R.id.calories_container;
      TextInputLayout caloriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (caloriesContainer == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      TextInputLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // Checked last, so a missing title is reported only if the five earlier views exist. With
      // calories and title both absent, the error names calories.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new DialogTempCaloriesBinding((ConstraintLayout) rootView, about, calories,
          caloriesContainer, description, descriptionContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
