package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_notify_info layout file.
 */
public final class ActivityNotifyInfoBinding {

    /**
     * Root view of the layout file.
     */
    private final ScrollView rootView;

    /**
     * Notification info text.
     */
    public final TextView notifyAbout;
    /**
     * Notification info title.
     */
    public final TextView notifyTitle;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param notifyAbout {@link #notifyAbout}.
     * @param notifyTitle {@link #notifyTitle}.
     */
    private ActivityNotifyInfoBinding(final ScrollView rootView, final TextView notifyAbout, final TextView notifyTitle) {
        // Only bind() creates instances, after both text views were found.
        this.rootView = rootView;
        this.notifyAbout = notifyAbout;
        this.notifyTitle = notifyTitle;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivityNotifyInfoBinding bind(@NonNull final View rootView) {

        // notifyAbout attribute handling.
        TextView notifyAbout;
        // notify_about is checked before notify_title. When both are missing, only notify_about
        // appears in the message.
        if ((notifyAbout = ViewBindings.findChildViewById(rootView, R.id.notify_about)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notify_about));
        }

        // notifyTitle attribute handling.
        TextView notifyTitle;
        if ((notifyTitle = ViewBindings.findChildViewById(rootView, R.id.notify_title)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notify_title));
        }

        // Result.
        return new ActivityNotifyInfoBinding((ScrollView) rootView, notifyAbout, notifyTitle);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivityNotifyInfoBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivityNotifyInfoBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivityNotifyInfoBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // Not attached during inflate, so the returned view is the ScrollView root that bind()
        // casts.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_notify_info, host, false);

        if (attach) {
            // Throws NullPointerException if attach is true and host is null.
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
        // Returns the root, never host, even after attaching.
        return this.rootView;
    }
}
