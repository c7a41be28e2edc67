package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_first_time layout file.
 */
public final class ActivityFirstTimeBinding {

    /**
     * Root view of the layout file.
     */
    private final CoordinatorLayout rootView;

    /**
     * "Finish" button.
     */
    public final Button finishButton;
    /**
     * The root layout of the screen.
     */
    public final CoordinatorLayout coordinatorLayout;
    /**
     * "Next" button.
     */
    public final Button nextButton;

    /**
     * The "Pager" container.
     */
    public final ViewPager pager;
    /**
     * "Skip" button.
     */
    public final Button skipButton;
    /**
     * The first page indicator.
     */
    public final ImageView indicator0;
    /**
     * The second page indicator.
     */
    public final ImageView indicator1;
    /**
     * The third page indicator.
     */
    public final ImageView indicator2;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param pager {@link #pager}.
     * @param finishButton {@link #finishButton}.
     * @param nextButton {@link #nextButton}.
     * @param skipButton {@link #skipButton}.
     * @param indicator0 {@link #indicator0}.
     * @param indicator1 {@link #indicator1}.
     * @param indicator2 {@link #indicator2}.
     * @param coordinatorLayout {@link #coordinatorLayout}.
     */
    private ActivityFirstTimeBinding(final CoordinatorLayout rootView, final ViewPager pager, final Button finishButton, final Button nextButton, final Button skipButton, final ImageView indicator0, final ImageView indicator1, final ImageView indicator2, final CoordinatorLayout coordinatorLayout) {
        // Only bind() creates instances. There rootView and coordinatorLayout are the same
        // CoordinatorLayout object.
        this.rootView = rootView;
        this.pager = pager;
        this.finishButton = finishButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.indicator0 = indicator0;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.coordinatorLayout = coordinatorLayout;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivityFirstTimeBinding bind(@NonNull final View rootView) {

        // pager attribute handling.
        ViewPager pager;
        // The ViewPager field is named pager but its ID is R.id.container. A rename on either side
        // must keep this lookup in step.
        if ((pager = ViewBindings.findChildViewById(rootView, R.id.container)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }

        // finishButton attribute handling.
        Button finishButton;
        // Lookups run in field order, and the first missing ID throws NullPointerException naming
        // that resource. A view of the wrong widget class throws ClassCastException at the
        // assignment.
        if ((finishButton = ViewBindings.findChildViewById(rootView, R.id.intro_btn_finish)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_btn_finish));
        }

        // nextButton attribute handling.
        Button nextButton;
        if ((nextButton = ViewBindings.findChildViewById(rootView, R.id.intro_btn_next)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_btn_next));
        }

        // skipButton attribute handling.
        Button skipButton;
        if ((skipButton = ViewBindings.findChildViewById(rootView, R.id.intro_btn_skip)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_btn_skip));
        }

        // indicator0 attribute handling.
        ImageView indicator0;
        // Exactly three indicators, intro_indicator_0 to intro_indicator_2, are required. Any
        // extra indicator in the layout gets no field here.
        if ((indicator0 = ViewBindings.findChildViewById(rootView, R.id.intro_indicator_0)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_indicator_0));
        }

        // indicator1 attribute handling.
        ImageView indicator1;
        if ((indicator1 = ViewBindings.findChildViewById(rootView, R.id.intro_indicator_1)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_indicator_1));
        }

        // indicator2 attribute handling.
        ImageView indicator2;
        if ((indicator2 = ViewBindings.findChildViewById(rootView, R.id.intro_indicator_2)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.intro_indicator_2));
        }

        // Result.
        return new ActivityFirstTimeBinding((CoordinatorLayout) rootView, pager, finishButton, nextButton, skipButton, indicator0, indicator1, indicator2, (CoordinatorLayout) rootView);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivityFirstTimeBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivityFirstTimeBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivityFirstTimeBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // attachToRoot stays false, so inflate returns the layout root that bind() casts to
        // CoordinatorLayout. Attaching is done by hand below.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_first_time, host, false);

        if (attach) {
            // Requires a non-null host whenever attach is true, or this throws
            // NullPointerException.
            host.addView(rootlessLayout);
        }

        return bind(rootlessLayout);
    }

    /**
     * Gets the screen's root view.
     *
     * @return The root view of the layout file.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        // This is the same object as coordinatorLayout. Neither field is looked up, because
        // findChildViewById skips the root itself.
        return this.rootView;
    }
}
