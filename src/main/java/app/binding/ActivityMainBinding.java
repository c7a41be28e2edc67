package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_main layout file.
 */
public final class ActivityMainBinding {

    /**
     * Root view of the layout file.
     */
    private final DrawerLayout rootView;

    /**
     * Binding of the included content layout.
     */
    public final MainBinding contentMain;
    /**
     * Main drawer layout.
     */
    public final DrawerLayout drawerLayout;

    /**
     * Drawer navigation.
     */
    public final NavigationView navView;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param contentMain {@link #contentMain}.
     * @param drawerLayout {@link #drawerLayout}.
     * @param navView {@link #navView}.
     */
    private ActivityMainBinding(final DrawerLayout rootView, final MainBinding contentMain, final DrawerLayout drawerLayout, final NavigationView navView) {
        // rootView and drawerLayout hold the same DrawerLayout. contentMain wraps the views of the
        // included content layout.
        this.rootView = rootView;
        this.contentMain = contentMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View rootView) {

        // contentMain attribute handling.
        View content;
        // The include is found by R.id.content and handed to MainBinding.bind. The drawer needs no
        // lookup because it is the root, which bind() casts.
        if ((content = ViewBindings.findChildViewById(rootView, R.id.content)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
        }

        MainBinding contentMain = MainBinding.bind(content);

        // navView attribute handling.
        NavigationView navView;
        // The navigation view is checked after the content binding. A failure inside the included
        // layout is therefore reported first.
        if ((navView = ViewBindings.findChildViewById(rootView, R.id.nav_view)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nav_view));
        }

        // Result.
        return new ActivityMainBinding((DrawerLayout) rootView, contentMain, (DrawerLayout) rootView, navView);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivityMainBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivityMainBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // Inflated unattached, so the returned view is the DrawerLayout root that bind() casts.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_main, host, false);

        if (attach) {
            // Needs a non-null host when attach is true.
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
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
