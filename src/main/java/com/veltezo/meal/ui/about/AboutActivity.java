/*
 * Shows four collapsible text sections and, when the activity is started with an "IsAlarm" extra,
 * a dialog holding that text. Every section's header toggles in the same way: the description and
 * the read-more label fade in opposite directions while the more and less indicators cross-fade,
 * each fade taking animationDuration milliseconds. Descriptions start hidden, and each tap picks
 * its direction from whether the description is shown at that moment.
 */
package com.veltezo.meal.ui.about;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityAboutBinding;

import com.veltezo.meal.R;

public class AboutActivity extends AppCompatActivity {

    /**
     * The shared length of every fade on this screen, in milliseconds.
     */
    private final Integer animationDuration = 500;

    /**
     * Cross-fade between two views: instantly makes viewToShow visible at zero alpha,
     * animates viewToFade from 1->0, and fades viewToShow from 0->1. viewToFade is set to GONE
     * when its animation ends.
     */
    private void crossFadeViews(final View viewToShow, final View viewToFade) {
        // Prepare the view to fade in
        viewToShow.setAlpha(0f);
        // Alpha is set to 0 before the view becomes VISIBLE, so it does not appear at full opacity
        // for a frame before the fade starts.
        viewToShow.setVisibility(View.VISIBLE);

        // Animate fading in (toShow: 0 -> 1)
        viewToShow.animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .setListener(null);

        // Animate fading out (toFade: 1 -> 0)
        viewToFade.animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(new Animator.AnimatorListener() {
                    // The faded view becomes GONE only when its fade completes, so it keeps its
                    // layout space during the animation and then gives it up.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // hide after fade-out
                        viewToFade.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                });

    }

    /**
     * isShown() is true only when desc and all its ancestors are visible. Collapsing brings in the
     * more indicator and fades out less; expanding does the reverse. Because desc stays VISIBLE
     * until its 500 ms fade-out ends, a second tap within that window still finds it shown and
     * takes the collapse branch again.
     */
    private void toggleViewPair(final View desc, final View less, final View more, final View readMore) {
        if (desc.isShown()) {
            more.setVisibility(View.GONE);
            crossFadeViews(more, less);
            animateViewVisibility("show", readMore);
            animateViewVisibility("hide", desc);
        } else {
            less.setVisibility(View.GONE);
            crossFadeViews(less, more);
            animateViewVisibility("hide", readMore);
            animateViewVisibility("show", desc);
        }
    }

    /**
     * Each of the four section handlers hands its own section's views to toggleViewPair, so all
     * sections behave the same way.
     */
    private void toggleNutritionSection(View desc, View less, View more, View readMore, View ignored) {
        toggleViewPair(desc, less, more, readMore);
    }

    private void toggleAttitudeSection(View desc, View less, View more, View readMore, View ignored) {
        toggleViewPair(desc, less, more, readMore);
    }

    private void toggleWeightLossSection(View desc, View less, View more, View readMore, View ignored) {
        toggleViewPair(desc, less, more, readMore);
    }

    private void toggleTipsSection(View desc, View less, View more, View readMore, View ignored) {
        toggleViewPair(desc, less, more, readMore);
    }

    /**
     * Its parameters match a dialog click listener, so the OK button can use it to simply close
     * the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Animate visibility for show/hide.
     */
    private void animateViewVisibility(String what, View view) {
        // Only "hide" and "show" are handled, and any other string leaves the view unchanged. A
        // hide fades out from the view's current alpha, whereas a show always starts again from 0.
        switch (what) {
            case "hide":
                // fade out
                view.animate()
                        .alpha(0f)
                        .setDuration(animationDuration)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // GONE rather than INVISIBLE, so a collapsed description takes up
                                // no space in the layout.
                                view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                            }
                        });
                break;
            case "show":
                // fade in
                view.setVisibility(View.VISIBLE);
                // Alpha is reset to 0 after the view becomes visible, so even a partly faded view
                // starts its fade-in from fully transparent.
                view.setAlpha(0f);
                view.animate()
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // ensure final visibility
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                            }
                        });
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // capture views for first section
        final View layout0 = binding.theoriesOfProperNutritionLayout;
        final View desc0 = binding.theoriesOfProperNutritionDesc;
        // Each description starts GONE, so every section opens collapsed and the first tap on its
        // header expands it.
        desc0.setVisibility(View.GONE);
        final View more0 = binding.theoriesOfProperNutritionMore;
        final View less0 = binding.theoriesOfProperNutritionLess;
        final View readMore0 = binding.theoriesOfProperNutritionReadMore;
        // The lambda captures this section's views and passes the tapped header, v, as the last
        // argument.
        layout0.setOnClickListener(v -> toggleNutritionSection(desc0, less0, more0, readMore0, v));

        // second section
        final View layout1 = binding.ourAttitudeLayout;
        final View desc1 = binding.ourAttitudeDesc;
        desc1.setVisibility(View.GONE);
        final View more1 = binding.ourAttitudeMore;
        final View less1 = binding.ourAttitudeLess;
        final View readMore1 = binding.ourAttitudeReadMore;
        layout1.setOnClickListener(v -> toggleAttitudeSection(desc1, less1, more1, readMore1, v));

        // third section
        final View layout2 = binding.fundamentalPrincipleOfWeightLossLayout;
        final View desc2 = binding.fundamentalPrincipleOfWeightLossDesc;
        desc2.setVisibility(View.GONE);
        final View more2 = binding.fundamentalPrincipleOfWeightLossMore;
        final View less2 = binding.fundamentalPrincipleOfWeightLossLess;
        final View readMore2 = binding.fundamentalPrincipleOfWeightLossReadMore;
        layout2.setOnClickListener(v -> toggleWeightLossSection(desc2, less2, more2, readMore2, v));

        // fourth section
        final View layout3 = binding.encouragingTipsLayout;
        final View desc3 = binding.encouragingTipsDesc;
        desc3.setVisibility(View.GONE);
        final View more3 = binding.encouragingTipsMore;
        final View less3 = binding.encouragingTipsLess;
        final View readMore3 = binding.encouragingTipsReadMore;
        layout3.setOnClickListener(v -> toggleTipsSection(desc3, less3, more3, readMore3, v));

        // Alarm info
        String title = getIntent().getStringExtra("IsAlarm");
        // The dialog appears only when the launching intent carries a string IsAlarm extra; that
        // string is the whole message, with no title.
        if (title != null) {
            new AlertDialog.Builder(this)
                    .setMessage(title)
                    .setPositiveButton(R.string.list_dialog_ok, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }
    }

}
