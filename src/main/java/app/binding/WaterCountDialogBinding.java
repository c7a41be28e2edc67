/*
 * Holds typed references to the views of the dialog_water_count layout, whose root is a
 * ScrollView. Callers either inflate the layout through an inflate method or pass an existing root
 * to bind. Both paths end in bind, which looks up every child by id and builds the object only
 * when all of them are found. The views form five indexed sets, 0 through 4, each with a waterN
 * EditText, a clearN ImageView and a waterLinearN LinearLayout. The rest are the waterAdd text,
 * image and row, and two text views. All fields are final, so a binding keeps the views it found
 * when it was made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * Instances come only from bind, since the constructor is private. To expose a new view from the
 * layout, add a field, a constructor parameter and a lookup in bind, and keep the constructor call
 * in the same order as the parameters.
 */
public final class WaterCountDialogBinding {
  /**
   * Kept private and handed out through getRoot, typed as ScrollView rather than View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * clear0 to clear4 are ImageViews, and each shares its index with a waterN field and a
   * waterLinearN row.
   */
  @NonNull
  public final ImageView clear0;

  @NonNull
  public final ImageView clear1;

  @NonNull
  public final ImageView clear2;

  @NonNull
  public final ImageView clear3;

  @NonNull
  public final ImageView clear4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * water0 to water4 are EditTexts, so they hold user-typed text that callers read as strings.
   */
  @NonNull
  public final EditText water0;

  @NonNull
  public final EditText water1;

  @NonNull
  public final EditText water2;

  @NonNull
  public final EditText water3;

  @NonNull
  public final EditText water4;

  /**
   * waterAdd is a TextView, while waterAddImg and waterAddLinear hold the image and the row with
   * the same prefix.
   */
  @NonNull
  public final TextView waterAdd;

  @NonNull
  public final ImageView waterAddImg;

  @NonNull
  public final LinearLayout waterAddLinear;

  @NonNull
  public final LinearLayout waterLinear0;

  @NonNull
  public final LinearLayout waterLinear1;

  @NonNull
  public final LinearLayout waterLinear2;

  @NonNull
  public final LinearLayout waterLinear3;

  @NonNull
  public final LinearLayout waterLinear4;

  private WaterCountDialogBinding(@NonNull ScrollView rootView, @NonNull ImageView clear0,
      @NonNull ImageView clear1, @NonNull ImageView clear2, @NonNull ImageView clear3,
      @NonNull ImageView clear4, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull EditText water0, @NonNull EditText water1, @NonNull EditText water2,
      @NonNull EditText water3, @NonNull EditText water4, @NonNull TextView waterAdd,
      @NonNull ImageView waterAddImg, @NonNull LinearLayout waterAddLinear,
      @NonNull LinearLayout waterLinear0, @NonNull LinearLayout waterLinear1,
      @NonNull LinearLayout waterLinear2, @NonNull LinearLayout waterLinear3,
      @NonNull LinearLayout waterLinear4) {
    this.rootView = rootView;
    this.clear0 = clear0;
    this.clear1 = clear1;
    this.clear2 = clear2;
    this.clear3 = clear3;
    this.clear4 = clear4;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.water0 = water0;
    this.water1 = water1;
    this.water2 = water2;
    this.water3 = water3;
    this.water4 = water4;
    this.waterAdd = waterAdd;
    this.waterAddImg = waterAddImg;
    this.waterAddLinear = waterAddLinear;
    this.waterLinear0 = waterLinear0;
    this.waterLinear1 = waterLinear1;
    this.waterLinear2 = waterLinear2;
    this.waterLinear3 = waterLinear3;
    this.waterLinear4 = waterLinear4;
  }

  /**
   * Returns the same ScrollView that bind received, so it can be placed in a dialog or container.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere, and the caller must place it.
   */
  @NonNull
  public static WaterCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and adds the root itself when attachToParent is true.
   * parent still supplies layout params, and bind receives the layout root rather than the parent.
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static WaterCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_water_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 20 child views under rootView in a fixed order. The first id that finds nothing
   * leaves the labelled block with id still holding that id, and the method throws
   * NullPointerException naming it. No partly filled binding is ever returned.
   */
  @NonNull
  public static WaterCountDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Each break missingId jumps past the return to the error lines below, so only a run that
    // finds every view reaches the constructor.
    missingId: {
      id = R.id.clear_0;
      ImageView clear0 = ViewBindings.findChildViewById(rootView, id);
      if (clear0 == null) {
        break missingId;
      }

      id = R.id.clear_1;
      ImageView clear1 = ViewBindings.findChildViewById(rootView, id);
      if (clear1 == null) {
        break missingId;
      }

      id = R.id.clear_2;
      ImageView clear2 = ViewBindings.findChildViewById(rootView, id);
      if (clear2 == null) {
        break missingId;
      }

      id = R.id.clear_3;
      ImageView clear3 = ViewBindings.findChildViewById(rootView, id);
      if (clear3 == null) {
        break missingId;
      }

      id = R.id.clear_4;
      ImageView clear4 = ViewBindings.findChildViewById(rootView, id);
      if (clear4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.water_0;
      EditText water0 = ViewBindings.findChildViewById(rootView, id);
      if (water0 == null) {
        break missingId;
      }

      id = R.id.water_1;
      EditText water1 = ViewBindings.findChildViewById(rootView, id);
      if (water1 == null) {
        break missingId;
      }

      id = R.id.water_2;
      EditText water2 = ViewBindings.findChildViewById(rootView, id);
      if (water2 == null) {
        break missingId;
      }

      id = R.id.water_3;
      EditText water3 = ViewBindings.findChildViewById(rootView, id);
      if (water3 == null) {
        break missingId;
      }

      id = R.id.water_4;
      EditText water4 = ViewBindings.findChildViewById(rootView, id);
      if (water4 == null) {
        break missingId;
      }

      id = R.id.water_add;
      TextView waterAdd = ViewBindings.findChildViewById(rootView, id);
      if (waterAdd == null) {
        break missingId;
      }

      id = R.id.water_add_img;
      ImageView waterAddImg = ViewBindings.findChildViewById(rootView, id);
      if (waterAddImg == null) {
        break missingId;
      }

      id = R.id.water_add_linear;
      LinearLayout waterAddLinear = ViewBindings.findChildViewById(rootView, id);
      if (waterAddLinear == null) {
        break missingId;
      }

      id = R.id.water_linear_0;
      LinearLayout waterLinear0 = ViewBindings.findChildViewById(rootView, id);
      if (waterLinear0 == null) {
        break missingId;
      }

      id = R.id.water_linear_1;
      LinearLayout waterLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (waterLinear1 == null) {
        break missingId;
      }

      id = R.id.water_linear_2;
      LinearLayout waterLinear2 = ViewBindings.findChildViewById(rootView, id);
      if (waterLinear2 == null) {
        break missingId;
      }

      id = R.id.water_linear_3;
      LinearLayout waterLinear3 = ViewBindings.findChildViewById(rootView, id);
      if (waterLinear3 == null) {
        break missingId;
      }

      id = R.id.water_linear_4;
      LinearLayout waterLinear4 = ViewBindings.findChildViewById(rootView, id);
      if (waterLinear4 == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView. Any other root type fails here with
      // ClassCastException, even when all the children exist.
      return new WaterCountDialogBinding((ScrollView) rootView, clear0, clear1, clear2, clear3,
          clear4, textView2, textView3, water0, water1, water2, water3, water4, waterAdd,
          waterAddImg, waterAddLinear, waterLinear0, waterLinear1, waterLinear2, waterLinear3,
          waterLinear4);
    }
    // getResourceName turns the int id into its resource name, so the message names the missing
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
