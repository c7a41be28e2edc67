/*
 * Wraps the views of the activity_about layout in one object so callers reach each child through a
 * typed field instead of searching for it by ID. Both inflate overloads end in bind, which looks
 * up every required child of the root in a fixed order. The first child it cannot find makes it
 * throw with that child's resource name, so a binding never exists half-filled. When every lookup
 * succeeds, bind passes the results to the private constructor, which stores them in final fields.
 * An instance therefore reflects exactly one inflation, and inflating again needs a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * The sections follow two shapes. Contrib, doesNotSuitFor, ourTeam, privacy, summary and terms
 * each have a card, a header, an intro and a layout. EncouragingTips,
 * fundamentalPrincipleOfWeightLoss, ourAttitude and theoriesOfProperNutrition also have a desc, a
 * less image, a more image and a read-more text. No code here changes text, visibility or
 * listeners; the class only hands out references.
 */
public final class ActivityAboutBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the view it was given; callers reach
   * it only through getRoot.
   */
  private final ScrollView rootView;

  /**
   * Like every public field, this is final and set once in the constructor, and bind only calls
   * the constructor after this view was found. So it is never null on an instance built through
   * bind or inflate.
   */
  public final CardView contrib;

  public final TextView contribHeader;

  public final TextView contribIntro;

  public final RelativeLayout contribLayout;

  public final CardView doesNotSuitFor;

  public final TextView doesNotSuitForHeader;

  public final TextView doesNotSuitForIntro;

  public final RelativeLayout doesNotSuitForLayout;

  /**
   * First of the eight-field sections. Adding or removing a view of this kind in the layout means
   * changing the field, the constructor parameter, the lookup in bind and the argument in the
   * constructor call together.
   */
  public final CardView encouragingTips;

  public final TextView encouragingTipsDesc;

  public final TextView encouragingTipsHeader;

  public final TextView encouragingTipsIntro;

  public final RelativeLayout encouragingTipsLayout;

  public final ImageView encouragingTipsLess;

  public final ImageView encouragingTipsMore;

  public final TextView encouragingTipsReadMore;

  public final CardView fundamentalPrincipleOfWeightLoss;

  public final TextView fundamentalPrincipleOfWeightLossDesc;

  public final TextView fundamentalPrincipleOfWeightLossHeader;

  public final TextView fundamentalPrincipleOfWeightLossIntro;

  public final RelativeLayout fundamentalPrincipleOfWeightLossLayout;

  public final ImageView fundamentalPrincipleOfWeightLossLess;

  public final ImageView fundamentalPrincipleOfWeightLossMore;

  public final TextView fundamentalPrincipleOfWeightLossReadMore;

  public final CardView ourAttitude;

  public final TextView ourAttitudeDesc;

  public final TextView ourAttitudeHeader;

  public final TextView ourAttitudeIntro;

  public final RelativeLayout ourAttitudeLayout;

  public final ImageView ourAttitudeLess;

  public final ImageView ourAttitudeMore;

  public final TextView ourAttitudeReadMore;

  public final CardView ourTeam;

  public final TextView ourTeamHeader;

  public final TextView ourTeamIntro;

  public final RelativeLayout ourTeamLayout;

  public final CardView privacy;

  public final TextView privacyHeader;

  public final TextView privacyIntro;

  public final RelativeLayout privacyLayout;

  public final CardView summary;

  public final TextView summaryHeader;

  public final TextView summaryIntro;

  public final RelativeLayout summaryLayout;

  public final CardView terms;

  public final TextView termsHeader;

  public final TextView termsIntro;

  public final RelativeLayout termsLayout;

  public final CardView theoriesOfProperNutrition;

  public final TextView theoriesOfProperNutritionDesc;

  public final TextView theoriesOfProperNutritionHeader;

  public final TextView theoriesOfProperNutritionIntro;

  public final RelativeLayout theoriesOfProperNutritionLayout;

  public final ImageView theoriesOfProperNutritionLess;

  public final ImageView theoriesOfProperNutritionMore;

  public final TextView theoriesOfProperNutritionReadMore;

  /**
   * Private, so instances can come only from bind, which reaches this constructor only after every
   * lookup returned a non-null view. The parameter order is the only link between arguments and
   * fields, because many neighbouring parameters share the type TextView or ImageView.
   */
  private ActivityAboutBinding(@NonNull ScrollView rootView, @NonNull CardView contrib,
      @NonNull TextView contribHeader, @NonNull TextView contribIntro,
      @NonNull RelativeLayout contribLayout, @NonNull CardView doesNotSuitFor,
      @NonNull TextView doesNotSuitForHeader, @NonNull TextView doesNotSuitForIntro,
      @NonNull RelativeLayout doesNotSuitForLayout, @NonNull CardView encouragingTips,
      @NonNull TextView encouragingTipsDesc, @NonNull TextView encouragingTipsHeader,
      @NonNull TextView encouragingTipsIntro, @NonNull RelativeLayout encouragingTipsLayout,
      @NonNull ImageView encouragingTipsLess, @NonNull ImageView encouragingTipsMore,
      @NonNull TextView encouragingTipsReadMore,
      @NonNull CardView fundamentalPrincipleOfWeightLoss,
      @NonNull TextView fundamentalPrincipleOfWeightLossDesc,
      @NonNull TextView fundamentalPrincipleOfWeightLossHeader,
      @NonNull TextView fundamentalPrincipleOfWeightLossIntro,
      @NonNull RelativeLayout fundamentalPrincipleOfWeightLossLayout,
      @NonNull ImageView fundamentalPrincipleOfWeightLossLess,
      @NonNull ImageView fundamentalPrincipleOfWeightLossMore,
      @NonNull TextView fundamentalPrincipleOfWeightLossReadMore, @NonNull CardView ourAttitude,
      @NonNull TextView ourAttitudeDesc, @NonNull TextView ourAttitudeHeader,
      @NonNull TextView ourAttitudeIntro, @NonNull RelativeLayout ourAttitudeLayout,
      @NonNull ImageView ourAttitudeLess, @NonNull ImageView ourAttitudeMore,
      @NonNull TextView ourAttitudeReadMore, @NonNull CardView ourTeam,
      @NonNull TextView ourTeamHeader, @NonNull TextView ourTeamIntro,
      @NonNull RelativeLayout ourTeamLayout, @NonNull CardView privacy,
      @NonNull TextView privacyHeader, @NonNull TextView privacyIntro,
      @NonNull RelativeLayout privacyLayout, @NonNull CardView summary,
      @NonNull TextView summaryHeader, @NonNull TextView summaryIntro,
      @NonNull RelativeLayout summaryLayout, @NonNull CardView terms,
      @NonNull TextView termsHeader, @NonNull TextView termsIntro,
      @NonNull RelativeLayout termsLayout, @NonNull CardView theoriesOfProperNutrition,
      @NonNull TextView theoriesOfProperNutritionDesc,
      @NonNull TextView theoriesOfProperNutritionHeader,
      @NonNull TextView theoriesOfProperNutritionIntro,
      @NonNull RelativeLayout theoriesOfProperNutritionLayout,
      @NonNull ImageView theoriesOfProperNutritionLess,
      @NonNull ImageView theoriesOfProperNutritionMore,
      @NonNull TextView theoriesOfProperNutritionReadMore) {
    // Plain assignments with no checks or copies; each field holds the same view object that bind
    // found in the hierarchy.
    this.rootView = rootView;
    this.contrib = contrib;
    this.contribHeader = contribHeader;
    this.contribIntro = contribIntro;
    this.contribLayout = contribLayout;
    this.doesNotSuitFor = doesNotSuitFor;
    this.doesNotSuitForHeader = doesNotSuitForHeader;
    this.doesNotSuitForIntro = doesNotSuitForIntro;
    this.doesNotSuitForLayout = doesNotSuitForLayout;
    this.encouragingTips = encouragingTips;
    this.encouragingTipsDesc = encouragingTipsDesc;
    this.encouragingTipsHeader = encouragingTipsHeader;
    this.encouragingTipsIntro = encouragingTipsIntro;
    this.encouragingTipsLayout = encouragingTipsLayout;
    this.encouragingTipsLess = encouragingTipsLess;
    this.encouragingTipsMore = encouragingTipsMore;
    this.encouragingTipsReadMore = encouragingTipsReadMore;
    this.fundamentalPrincipleOfWeightLoss = fundamentalPrincipleOfWeightLoss;
    this.fundamentalPrincipleOfWeightLossDesc = fundamentalPrincipleOfWeightLossDesc;
    this.fundamentalPrincipleOfWeightLossHeader = fundamentalPrincipleOfWeightLossHeader;
    this.fundamentalPrincipleOfWeightLossIntro = fundamentalPrincipleOfWeightLossIntro;
    this.fundamentalPrincipleOfWeightLossLayout = fundamentalPrincipleOfWeightLossLayout;
    this.fundamentalPrincipleOfWeightLossLess = fundamentalPrincipleOfWeightLossLess;
    this.fundamentalPrincipleOfWeightLossMore = fundamentalPrincipleOfWeightLossMore;
    this.fundamentalPrincipleOfWeightLossReadMore = fundamentalPrincipleOfWeightLossReadMore;
    this.ourAttitude = ourAttitude;
    this.ourAttitudeDesc = ourAttitudeDesc;
    this.ourAttitudeHeader = ourAttitudeHeader;
    this.ourAttitudeIntro = ourAttitudeIntro;
    this.ourAttitudeLayout = ourAttitudeLayout;
    this.ourAttitudeLess = ourAttitudeLess;
    this.ourAttitudeMore = ourAttitudeMore;
    this.ourAttitudeReadMore = ourAttitudeReadMore;
    this.ourTeam = ourTeam;
    this.ourTeamHeader = ourTeamHeader;
    this.ourTeamIntro = ourTeamIntro;
    this.ourTeamLayout = ourTeamLayout;
    this.privacy = privacy;
    this.privacyHeader = privacyHeader;
    this.privacyIntro = privacyIntro;
    this.privacyLayout = privacyLayout;
    this.summary = summary;
    this.summaryHeader = summaryHeader;
    this.summaryIntro = summaryIntro;
    this.summaryLayout = summaryLayout;
    this.terms = terms;
    this.termsHeader = termsHeader;
    this.termsIntro = termsIntro;
    this.termsLayout = termsLayout;
    this.theoriesOfProperNutrition = theoriesOfProperNutrition;
    this.theoriesOfProperNutritionDesc = theoriesOfProperNutritionDesc;
    this.theoriesOfProperNutritionHeader = theoriesOfProperNutritionHeader;
    this.theoriesOfProperNutritionIntro = theoriesOfProperNutritionIntro;
    this.theoriesOfProperNutritionLayout = theoriesOfProperNutritionLayout;
    this.theoriesOfProperNutritionLess = theoriesOfProperNutritionLess;
    this.theoriesOfProperNutritionMore = theoriesOfProperNutritionMore;
    this.theoriesOfProperNutritionReadMore = theoriesOfProperNutritionReadMore;
  }

  /**
   * Returns the same object bind received, already cast to ScrollView. Adding it to a window or
   * parent shows every view the fields point to, because they are its descendants.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With a null parent,
   * LayoutInflater builds no parent layout params for the root, and the returned root has no
   * parent until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets LayoutInflater create layout params for the root that match that
   * parent. A true attachToParent needs a non-null parent, because addView is called on it
   * directly; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when the caller asked to attach. With true, LayoutInflater would
    // return the parent rather than the layout's own root, and bind would then cast and search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // Attaching after inflation keeps root as the layout's own top view while still placing it in
    // the parent when requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as an existing view passed to bind.
    // A layout lacking a required ID fails here, after any attach has already happened.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs. findChildViewById searches below
   * rootView, so rootView's own ID is never matched. The final cast needs rootView itself to be a
   * ScrollView, otherwise a ClassCastException follows after all the lookups succeed.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and written before each lookup, so after a break it still
    // holds the ID that failed. The error message after the block depends on that.
    int id;
    // A break out of this block skips the return and lands on the throw below. So the method
    // either returns a full binding or throws; it never returns null.
    missingId: {
      // Lookups run in alphabetical order of resource name, and the first miss stops the walk. For
      // example, if both contrib_header and privacy are absent, the exception names only
      // contrib_header, and privacy is reported on the next run once contrib_header is restored.
      id = R.id.contrib;
      // The result is assigned to a CardView, so a view with this ID that has another type fails
      // with ClassCastException here, not with the missing-ID exception.
      CardView contrib = ViewBindings.findChildViewById(rootView, id);
      if (contrib == null) {
        break missingId;
      }

      id = R.id.contrib_header;
      TextView contribHeader = ViewBindings.findChildViewById(rootView, id);
      if (contribHeader == null) {
        break missingId;
      }

      id = R.id.contrib_intro;
      TextView contribIntro = ViewBindings.findChildViewById(rootView, id);
      if (contribIntro == null) {
        break missingId;
      }

      id = R.id.contrib_layout;
      RelativeLayout contribLayout = ViewBindings.findChildViewById(rootView, id);
      if (contribLayout == null) {
        break missingId;
      }

      id = R.id.does_not_suit_for;
      CardView doesNotSuitFor = ViewBindings.findChildViewById(rootView, id);
      if (doesNotSuitFor == null) {
        break missingId;
      }

      id = R.id.does_not_suit_for_header;
      TextView doesNotSuitForHeader = ViewBindings.findChildViewById(rootView, id);
      if (doesNotSuitForHeader == null) {
        break missingId;
      }

      id = R.id.does_not_suit_for_intro;
      TextView doesNotSuitForIntro = ViewBindings.findChildViewById(rootView, id);
      if (doesNotSuitForIntro == null) {
        break missingId;
      }

      id = R.id.does_not_suit_for_layout;
      RelativeLayout doesNotSuitForLayout = ViewBindings.findChildViewById(rootView, id);
      if (doesNotSuitForLayout == null) {
        break missingId;
      }

      // From here each expandable section needs eight views. A layout variant that drops, for
      // example, encouraging_tips_less fails here even if the screen never touches that image.
      id = R.id.encouraging_tips;
      CardView encouragingTips = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTips == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_desc;
      TextView encouragingTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsDesc == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_header;
      TextView encouragingTipsHeader = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsHeader == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_intro;
      TextView encouragingTipsIntro = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsIntro == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_layout;
      RelativeLayout encouragingTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsLayout == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_less;
      ImageView encouragingTipsLess = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsLess == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_more;
      ImageView encouragingTipsMore = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsMore == null) {
        break missingId;
      }

      id = R.id.encouraging_tips_read_more;
      TextView encouragingTipsReadMore = ViewBindings.findChildViewById(rootView, id);
      if (encouragingTipsReadMore == null) {
        break missingId;
      }

      // Same eight-view pattern. The long resource names are matched exactly, so renaming an ID in
      // the layout without changing this lookup ends in the exception below.
      id = R.id.fundamental_principle_of_weight_loss;
      CardView fundamentalPrincipleOfWeightLoss = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLoss == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_desc;
      TextView fundamentalPrincipleOfWeightLossDesc = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossDesc == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_header;
      TextView fundamentalPrincipleOfWeightLossHeader = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossHeader == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_intro;
      TextView fundamentalPrincipleOfWeightLossIntro = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossIntro == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_layout;
      RelativeLayout fundamentalPrincipleOfWeightLossLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossLayout == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_less;
      ImageView fundamentalPrincipleOfWeightLossLess = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossLess == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_more;
      ImageView fundamentalPrincipleOfWeightLossMore = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossMore == null) {
        break missingId;
      }

      id = R.id.fundamental_principle_of_weight_loss_read_more;
      TextView fundamentalPrincipleOfWeightLossReadMore = ViewBindings.findChildViewById(rootView, id);
      if (fundamentalPrincipleOfWeightLossReadMore == null) {
        break missingId;
      }

      // The our_attitude lookups come before our_team because of alphabetical order, not because
      // the layout places them that way.
      id = R.id.our_attitude;
      CardView ourAttitude = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitude == null) {
        break missingId;
      }

      id = R.id.our_attitude_desc;
      TextView ourAttitudeDesc = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeDesc == null) {
        break missingId;
      }

      id = R.id.our_attitude_header;
      TextView ourAttitudeHeader = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeHeader == null) {
        break missingId;
      }

      id = R.id.our_attitude_intro;
      TextView ourAttitudeIntro = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeIntro == null) {
        break missingId;
      }

      id = R.id.our_attitude_layout;
      RelativeLayout ourAttitudeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeLayout == null) {
        break missingId;
      }

      id = R.id.our_attitude_less;
      ImageView ourAttitudeLess = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeLess == null) {
        break missingId;
      }

      id = R.id.our_attitude_more;
      ImageView ourAttitudeMore = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeMore == null) {
        break missingId;
      }

      id = R.id.our_attitude_read_more;
      TextView ourAttitudeReadMore = ViewBindings.findChildViewById(rootView, id);
      if (ourAttitudeReadMore == null) {
        break missingId;
      }

      // Four-view section again: card, header, intro and layout, with no desc or expand views
      // expected.
      id = R.id.our_team;
      CardView ourTeam = ViewBindings.findChildViewById(rootView, id);
      if (ourTeam == null) {
        break missingId;
      }

      id = R.id.our_team_header;
      TextView ourTeamHeader = ViewBindings.findChildViewById(rootView, id);
      if (ourTeamHeader == null) {
        break missingId;
      }

      id = R.id.our_team_intro;
      TextView ourTeamIntro = ViewBindings.findChildViewById(rootView, id);
      if (ourTeamIntro == null) {
        break missingId;
      }

      id = R.id.our_team_layout;
      RelativeLayout ourTeamLayout = ViewBindings.findChildViewById(rootView, id);
      if (ourTeamLayout == null) {
        break missingId;
      }

      // Privacy, summary and terms use the same four-view shape; each of their twelve lookups must
      // succeed before the theories section is reached.
      id = R.id.privacy;
      CardView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacy_header;
      TextView privacyHeader = ViewBindings.findChildViewById(rootView, id);
      if (privacyHeader == null) {
        break missingId;
      }

      id = R.id.privacy_intro;
      TextView privacyIntro = ViewBindings.findChildViewById(rootView, id);
      if (privacyIntro == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      RelativeLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.summary;
      CardView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = R.id.summary_intro;
      TextView summaryIntro = ViewBindings.findChildViewById(rootView, id);
      if (summaryIntro == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.terms;
      CardView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_header;
      TextView termsHeader = ViewBindings.findChildViewById(rootView, id);
      if (termsHeader == null) {
        break missingId;
      }

      id = R.id.terms_intro;
      TextView termsIntro = ViewBindings.findChildViewById(rootView, id);
      if (termsIntro == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      RelativeLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      // Last eight-view section; its read-more text is the final required view.
      id = R.id.theories_of_proper_nutrition;
      CardView theoriesOfProperNutrition = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutrition == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_desc;
      TextView theoriesOfProperNutritionDesc = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionDesc == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_header;
      TextView theoriesOfProperNutritionHeader = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionHeader == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_intro;
      TextView theoriesOfProperNutritionIntro = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionIntro == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_layout;
      RelativeLayout theoriesOfProperNutritionLayout = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionLayout == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_less;
      ImageView theoriesOfProperNutritionLess = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionLess == null) {
        break missingId;
      }

      id = R.id.theories_of_proper_nutrition_more;
      ImageView theoriesOfProperNutritionMore = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionMore == null) {
        break missingId;
      }

      // Passing this check means every field argument below is non-null.
      id = R.id.theories_of_proper_nutrition_read_more;
      TextView theoriesOfProperNutritionReadMore = ViewBindings.findChildViewById(rootView, id);
      if (theoriesOfProperNutritionReadMore == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed. The arguments must stay in constructor
      // parameter order; swapping two TextView or two ImageView arguments would still compile but
      // bind each field to the other's view.
      return new ActivityAboutBinding((ScrollView) rootView, contrib, contribHeader, contribIntro,
          contribLayout, doesNotSuitFor, doesNotSuitForHeader, doesNotSuitForIntro,
          doesNotSuitForLayout, encouragingTips, encouragingTipsDesc, encouragingTipsHeader,
          encouragingTipsIntro, encouragingTipsLayout, encouragingTipsLess, encouragingTipsMore,
          encouragingTipsReadMore, fundamentalPrincipleOfWeightLoss,
          fundamentalPrincipleOfWeightLossDesc, fundamentalPrincipleOfWeightLossHeader,
          fundamentalPrincipleOfWeightLossIntro, fundamentalPrincipleOfWeightLossLayout,
          fundamentalPrincipleOfWeightLossLess, fundamentalPrincipleOfWeightLossMore,
          fundamentalPrincipleOfWeightLossReadMore, ourAttitude, ourAttitudeDesc,
          ourAttitudeHeader, ourAttitudeIntro, ourAttitudeLayout, ourAttitudeLess,
          ourAttitudeMore, ourAttitudeReadMore, ourTeam, ourTeamHeader, ourTeamIntro,
          ourTeamLayout, privacy, privacyHeader, privacyIntro, privacyLayout, summary,
          summaryHeader, summaryIntro, summaryLayout, terms, termsHeader, termsIntro, termsLayout,
          theoriesOfProperNutrition, theoriesOfProperNutritionDesc,
          theoriesOfProperNutritionHeader, theoriesOfProperNutritionIntro,
          theoriesOfProperNutritionLayout, theoriesOfProperNutritionLess,
          theoriesOfProperNutritionMore, theoriesOfProperNutritionReadMore);
    }
    // Reached only through a break. getResourceName turns the numeric ID into the
    // package:type/entry form, so a failed header lookup reports a name ending in
    // id/contrib_header instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException rather than a resource error, so callers catching
    // Resources.NotFoundException or similar will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
