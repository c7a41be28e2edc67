package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_manual layout file.
 */
public final class ActivityManualBinding {

    /**
     * Root view of the layout file.
     */
    private final ScrollView rootView;

    /**
     * The image for the "Butt" section.
     */
    public final ImageView butt;
    /**
     * The image for the "Main menu" section.
     */
    public final ImageView mainMenu;

    /**
     * The image for the "Main window" section.
     */
    public final ImageView mainWindow;
    /**
     * The image for the "Meal" section.
     */
    public final ImageView meal;
    /**
     * The image for the "Navigation" section.
     */
    public final ImageView navigation;
    /**
     * The image for the "Stat" section.
     */
    public final ImageView stat;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param butt {@link #butt}.
     * @param mainMenu {@link #mainMenu}.
     * @param mainWindow {@link #mainWindow}.
     * @param meal {@link #meal}.
     * @param navigation {@link #navigation}.
     * @param stat {@link #stat}.
     */
    private ActivityManualBinding(final ScrollView rootView, final ImageView butt, final ImageView mainMenu, final ImageView mainWindow, final ImageView meal, final ImageView navigation, final ImageView stat) {
        // Only bind() calls this, passing six image views that have all been found.
        this.rootView = rootView;
        this.butt = butt;
        this.mainMenu = mainMenu;
        this.mainWindow = mainWindow;
        this.meal = meal;
        this.navigation = navigation;
        this.stat = stat;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivityManualBinding bind(@NonNull final View rootView) {

        // butt attribute handling.
        ImageView butt;
        // Lookups run in field order. The first missing ID throws NullPointerException with its
        // resource name, and the rest are not checked. findChildViewById does not examine the root
        // itself, so each image must sit below it.
        if ((butt = ViewBindings.findChildViewById(rootView, R.id.butt)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.butt));
        }

        // mainMenu attribute handling.
        ImageView mainMenu;
        if ((mainMenu = ViewBindings.findChildViewById(rootView, R.id.main_menu)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_menu));
        }

        // mainWindow attribute handling.
        ImageView mainWindow;
        if ((mainWindow = ViewBindings.findChildViewById(rootView, R.id.main_window)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_window));
        }

        // meal attribute handling.
        ImageView meal;
        if ((meal = ViewBindings.findChildViewById(rootView, R.id.meal)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.meal));
        }

        // navigation attribute handling.
        ImageView navigation;
        if ((navigation = ViewBindings.findChildViewById(rootView, R.id.navigation)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.navigation));
        }

        // stat attribute handling.
        ImageView stat;
        // A view under R.id.stat that is not an ImageView fails with ClassCastException at this
        // assignment.
        if ((stat = ViewBindings.findChildViewById(rootView, R.id.stat)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stat));
        }

        // Result.
        return new ActivityManualBinding((ScrollView) rootView, butt, mainMenu, mainWindow, meal, navigation, stat);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivityManualBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivityManualBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivityManualBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // inflate is told not to attach, so it returns the ScrollView root itself rather than
        // host.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_manual, host, false);

        if (attach) {
            // attach=true needs a non-null host.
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
    public ScrollView getRoot() {
        // This is the root cast in bind(). A layout whose root is not a ScrollView fails there
        // with ClassCastException.
        return this.rootView;
    }
}
