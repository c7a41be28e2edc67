package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_settings_food layout file.
 */
public final class ActivitySettingsFoodBinding {

    /**
     * Root view of the layout file.
     */
    private final ScrollView rootView;

    /**
     * The food calories switch.
     */
    public final SwitchCompat foodCalories;
    /**
     * The first linear layout.
     */
    public final LinearLayout linearLayout;
    /**
     * The second linear layout.
     */
    public final LinearLayout linearLayout2;
    /**
     * The warning linear layout.
     */
    public final LinearLayout linearLayoutWarning;
    /**
     * The "food before" setting label.
     */
    public final TextView settingsFoodBefore;
    /**
     * The food interval setting label.
     */
    public final TextView settingsFoodInterval;
    /**
     * The food count drop-down list.
     */
    public final Spinner spinnerFoodCount;
    /**
     * The drop-down list for the interval hours.
     */
    public final Spinner spinnerIntervalHour;
    /**
     * The drop-down list for the interval minutes.
     */
    public final Spinner spinnerIntervalMinute;
    /**
     * The reminder drop-down list.
     */
    public final Spinner spinnerReminder;
    /**
     * The "water off" text label.
     */
    public final TextView textWaterOff;
    /**
     * The water warning button.
     */
    public final ImageButton waterWarning;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param foodCalories {@link #foodCalories}.
     * @param linearLayout {@link #linearLayout}.
     * @param linearLayout2 {@link #linearLayout2}.
     * @param linearLayoutWarning {@link #linearLayoutWarning}.
     * @param settingsFoodBefore {@link #settingsFoodBefore}.
     * @param settingsFoodInterval {@link #settingsFoodInterval}.
     * @param spinnerFoodCount {@link #spinnerFoodCount}.
     * @param spinnerIntervalHour {@link #spinnerIntervalHour}.
     * @param spinnerIntervalMinute {@link #spinnerIntervalMinute}.
     * @param spinnerReminder {@link #spinnerReminder}.
     * @param textWaterOff {@link #textWaterOff}.
     * @param waterWarning {@link #waterWarning}.
     */
    private ActivitySettingsFoodBinding(final ScrollView rootView, final SwitchCompat foodCalories, final LinearLayout linearLayout, final LinearLayout linearLayout2, final LinearLayout linearLayoutWarning, final TextView settingsFoodBefore, final TextView settingsFoodInterval, final Spinner spinnerFoodCount, final Spinner spinnerIntervalHour, final Spinner spinnerIntervalMinute, final Spinner spinnerReminder, final TextView textWaterOff, final ImageButton waterWarning) {
        // Only bind() calls this, after all twelve lookups succeeded.
        this.rootView = rootView;
        this.foodCalories = foodCalories;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayoutWarning = linearLayoutWarning;
        this.settingsFoodBefore = settingsFoodBefore;
        this.settingsFoodInterval = settingsFoodInterval;
        this.spinnerFoodCount = spinnerFoodCount;
        this.spinnerIntervalHour = spinnerIntervalHour;
        this.spinnerIntervalMinute = spinnerIntervalMinute;
        this.spinnerReminder = spinnerReminder;
        this.textWaterOff = textWaterOff;
        this.waterWarning = waterWarning;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivitySettingsFoodBinding bind(@NonNull final View rootView) {

        // foodCalories attribute handling.
        SwitchCompat foodCalories;
        // The lookup's result takes the declared type. A view under R.id.food_calories that is not
        // a SwitchCompat fails here with ClassCastException.
        if ((foodCalories = ViewBindings.findChildViewById(rootView, R.id.food_calories)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.food_calories));
        }

        // linearLayout attribute handling.
        LinearLayout linearLayout;
        // IDs mix styles: linearLayout and spinnerFoodCount are camelCase, while food_calories and
        // text_water_off use underscores. Each lookup must match the layout's ID exactly, whatever
        // the field is called.
        if ((linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linearLayout));
        }

        // linearLayout2 attribute handling.
        LinearLayout linearLayout2;
        if ((linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linearLayout2));
        }

        // linearLayoutWarning attribute handling.
        LinearLayout linearLayoutWarning;
        if ((linearLayoutWarning = ViewBindings.findChildViewById(rootView, R.id.linearLayoutWarning)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linearLayoutWarning));
        }

        // settingsFoodBefore attribute handling.
        TextView settingsFoodBefore;
        if ((settingsFoodBefore = ViewBindings.findChildViewById(rootView, R.id.settings_food_before)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings_food_before));
        }

        // settingsFoodInterval attribute handling.
        TextView settingsFoodInterval;
        if ((settingsFoodInterval = ViewBindings.findChildViewById(rootView, R.id.settings_food_interval)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.settings_food_interval));
        }

        // spinnerFoodCount attribute handling.
        Spinner spinnerFoodCount;
        // The four spinners are all required. The first one missing throws NullPointerException
        // and stops the remaining checks.
        if ((spinnerFoodCount = ViewBindings.findChildViewById(rootView, R.id.spinnerFoodCount)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.spinnerFoodCount));
        }

        // spinnerIntervalHour attribute handling.
        Spinner spinnerIntervalHour;
        // Hours and minutes of the interval are separate spinners, and both must be present.
        if ((spinnerIntervalHour = ViewBindings.findChildViewById(rootView, R.id.spinnerIntervalHour)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.spinnerIntervalHour));
        }

        // spinnerIntervalMinute attribute handling.
        Spinner spinnerIntervalMinute;
        if ((spinnerIntervalMinute = ViewBindings.findChildViewById(rootView, R.id.spinnerIntervalMinute)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.spinnerIntervalMinute));
        }

        // spinnerReminder attribute handling.
        Spinner spinnerReminder;
        if ((spinnerReminder = ViewBindings.findChildViewById(rootView, R.id.spinnerReminder)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.spinnerReminder));
        }

        // textWaterOff attribute handling.
        TextView textWaterOff;
        if ((textWaterOff = ViewBindings.findChildViewById(rootView, R.id.text_water_off)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_water_off));
        }

        // waterWarning attribute handling.
        ImageButton waterWarning;
        // waterWarning is an ImageButton, not an ImageView. Changing the widget in the layout
        // needs the declared type here changed too.
        if ((waterWarning = ViewBindings.findChildViewById(rootView, R.id.water_warning)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.water_warning));
        }

        // Result.
        return new ActivitySettingsFoodBinding((ScrollView) rootView, foodCalories, linearLayout, linearLayout2, linearLayoutWarning, settingsFoodBefore, settingsFoodInterval, spinnerFoodCount, spinnerIntervalHour, spinnerIntervalMinute, spinnerReminder, textWaterOff, waterWarning);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivitySettingsFoodBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivitySettingsFoodBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivitySettingsFoodBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // Inflated unattached, so inflate returns the ScrollView root that bind() casts.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_settings_food, host, false);

        if (attach) {
            // attach=true requires a non-null host, or this throws NullPointerException.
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
        // Always the layout's ScrollView root, not host.
        return this.rootView;
    }
}
