package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_settings layout file.
 */
public final class ActivitySettingsBinding {

    /**
     * Root view of the layout file.
     */
    private final LinearLayout rootView;

    /**
     * Settings container.
     */
    public final FrameLayout settings;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param settings {@link #settings}.
     */
    private ActivitySettingsBinding(final LinearLayout rootView, final FrameLayout settings) {
        // Only bind() calls this. settings is the FrameLayout found below the root.
        this.rootView = rootView;
        this.settings = settings;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull final View rootView) {

        // settings attribute handling.
        FrameLayout settings;
        // Only this one child is required. The root must itself be a LinearLayout, or the cast in
        // bind() throws ClassCastException.
        if ((settings = ViewBindings.findChildViewById(rootView, R.id.settings)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings));
        }

        // Result.
        return new ActivitySettingsBinding((LinearLayout) rootView, settings);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivitySettingsBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivitySettingsBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // attachToRoot is false, so the LinearLayout root comes back rather than host.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_settings, host, false);

        if (attach) {
            // attach=true requires a non-null host.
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
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
