/*
 * Holds typed references to the three TextViews of the dialog_water_warning layout, decision,
 * title and waterWarning, under a ConstraintLayout root. Both inflate methods end in bind. bind
 * builds the object only when all three views are found, and otherwise throws an error naming the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

public final class WaterWarningDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView decision;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView waterWarning;

  private WaterWarningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView decision,
      @NonNull TextView title, @NonNull TextView waterWarning) {
    this.rootView = rootView;
    this.decision = decision;
    this.title = title;
    this.waterWarning = waterWarning;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches the root itself when asked, so bind gets the layout
   * root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static WaterWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_water_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up decision, title and waterWarning in that order. The first one that is absent stops
   * the search, and its id is reported in the thrown NullPointerException.
   */
  @NonNull
  public static WaterWarningDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.decision;
      TextView decision = ViewBindings.findChildViewById(rootView, id);
      if (decision == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.water_warning;
      TextView waterWarning = ViewBindings.findChildViewById(rootView, id);
      if (waterWarning == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WaterWarningDialogBinding((ConstraintLayout) rootView, decision, title,
          waterWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
