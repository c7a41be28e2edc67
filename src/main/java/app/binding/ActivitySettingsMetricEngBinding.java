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
 * ViewBinding layout class for the activity_settings_metric_eng layout file.
 */
public final class ActivitySettingsMetricEngBinding {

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
    private ActivitySettingsMetricEngBinding(final LinearLayout rootView, final FrameLayout settings) {
        // Only bind() calls this, with the settings FrameLayout that was found below the root.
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
    public static ActivitySettingsMetricEngBinding bind(@NonNull final View rootView) {

        // settings attribute handling.
        FrameLayout settings;
        // A single required child. The root is not looked up and must be a LinearLayout for the
        // cast in bind().
        if ((settings = ViewBindings.findChildViewById(rootView, R.id.settings)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings));
        }

        // Result.
        return new ActivitySettingsMetricEngBinding((LinearLayout) rootView, settings);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivitySettingsMetricEngBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivitySettingsMetricEngBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivitySettingsMetricEngBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // attachToRoot false keeps the returned view as the layout root, so bind() casts the right
        // object.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_settings_metric_eng, host, false);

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
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
