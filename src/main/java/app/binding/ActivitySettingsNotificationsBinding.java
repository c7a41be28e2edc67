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
 * ViewBinding layout class for the activity_settings_notifications layout file.
 */
public final class ActivitySettingsNotificationsBinding {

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
    private ActivitySettingsNotificationsBinding(final LinearLayout rootView, final FrameLayout settings) {
        // Only bind() creates instances. settings has already been found under the root by then.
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
    public static ActivitySettingsNotificationsBinding bind(@NonNull final View rootView) {

        // settings attribute handling.
        FrameLayout settings;
        // findChildViewById skips the root, so the settings FrameLayout must be a descendant. A
        // missing one throws NullPointerException naming R.id.settings.
        if ((settings = ViewBindings.findChildViewById(rootView, R.id.settings)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings));
        }

        // Result.
        return new ActivitySettingsNotificationsBinding((LinearLayout) rootView, settings);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivitySettingsNotificationsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivitySettingsNotificationsBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivitySettingsNotificationsBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // Not attached during inflate, so the LinearLayout root is returned rather than host.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_settings_notifications, host, false);

        if (attach) {
            // attach=true with a null host throws NullPointerException here.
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
