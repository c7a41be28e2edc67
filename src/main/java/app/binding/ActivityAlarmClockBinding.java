package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.veltezo.meal.R;

/**
 * ViewBinding layout class for the activity_alarm_clock layout file.
 */
public final class ActivityAlarmClockBinding {

    /**
     * Root view of the layout file.
     */
    private final ScrollView rootView;

    /**
     * Friday layout line.
     */
    public final LinearLayout friLayout;
    /**
     * Information icon for Friday.
     */
    public final ImageView fridayInfo;
    /**
     * The layout line for Monday.
     */
    public final LinearLayout monLayout;
    /**
     * Information icon for Monday.
     */
    public final ImageView mondayInfo;
    /**
     * The layout line for Saturday.
     */
    public final LinearLayout satLayout;
    /**
     * Information icon for Saturday.
     */
    public final ImageView saturdayInfo;
    /**
     * The layout line for Sunday.
     */
    public final LinearLayout sunLayout;
    /**
     * Information icon for Sunday.
     */
    public final ImageView sundayInfo;
    /**
     * The layout line for Thursday.
     */
    public final LinearLayout thuLayout;
    /**
     * Information icon for Thursday.
     */
    public final ImageView thursdayInfo;

    /**
     * The layout line for Tuesday.
     */
    public final LinearLayout tueLayout;

    /**
     * Information icon for Tuesday.
     */
    public final ImageView tuesdayInfo;
    /**
     * Wake-up label for the first day.
     */
    public final TextView wakeUp1;
    /**
     * Wake-up time value for the first day.
     */
    public final TextView wakeUp1Val;
    /**
     * Wake-up label for the second day.
     */
    public final TextView wakeUp2;
    /**
     * Wake-up time value for the second day.
     */
    public final TextView wakeUp2Val;
    /**
     * Wake-up label for the third day.
     */
    public final TextView wakeUp3;
    /**
     * Wake-up time value for the third day.
     */
    public final TextView wakeUp3Val;
    /**
     * Wake-up label for the fourth day.
     */
    public final TextView wakeUp4;
    /**
     * Wake-up time value for the fourth day.
     */
    public final TextView wakeUp4Val;
    /**
     * Wake-up label for the fifth day.
     */
    public final TextView wakeUp5;
    /**
     * Wake-up time value for the fifth day.
     */
    public final TextView wakeUp5Val;
    /**
     * Wake-up label for the sixth day.
     */
    public final TextView wakeUp6;
    /**
     * Wake-up time value for the sixth day.
     */
    public final TextView wakeUp6Val;
    /**
     * Wake-up label for the seventh day.
     */
    public final TextView wakeUp7;
    /**
     * Wake-up time value for the seventh day.
     */
    public final TextView wakeUp7Val;
    /**
     * The layout line for Wednesday.
     */
    public final LinearLayout wedLayout;

    /**
     * Information icon for Wednesday.
     */
    public final ImageView wednesdayInfo;

    /**
     * Main constructor.
     *
     * @param rootView Root view of the layout.
     * @param friLayout {@link #friLayout}.
     * @param fridayInfo {@link #fridayInfo}.
     * @param monLayout {@link #monLayout}.
     * @param mondayInfo {@link #mondayInfo}.
     * @param satLayout {@link #satLayout}.
     * @param saturdayInfo {@link #saturdayInfo}.
     * @param sunLayout {@link #sunLayout}.
     * @param sundayInfo {@link #sundayInfo}.
     * @param thuLayout {@link #thuLayout}.
     * @param thursdayInfo {@link #thursdayInfo}.
     * @param tueLayout {@link #tueLayout}.
     * @param tuesdayInfo {@link #tuesdayInfo}.
     * @param wakeUp1 {@link #wakeUp1}.
     * @param wakeUp1Val {@link #wakeUp1Val}.
     * @param wakeUp2 {@link #wakeUp2}.
     * @param wakeUp2Val {@link #wakeUp2Val}.
     * @param wakeUp3 {@link #wakeUp3}.
     * @param wakeUp3Val {@link #wakeUp3Val}.
     * @param wakeUp4 {@link #wakeUp4}.
     * @param wakeUp4Val {@link #wakeUp4Val}.
     * @param wakeUp5 {@link #wakeUp5}.
     * @param wakeUp5Val {@link #wakeUp5Val}.
     * @param wakeUp6 {@link #wakeUp6}.
     * @param wakeUp6Val {@link #wakeUp6Val}.
     * @param wakeUp7 {@link #wakeUp7}.
     * @param wakeUp7Val {@link #wakeUp7Val}.
     * @param wedLayout {@link #wedLayout}.
     * @param wednesdayInfo {@link #wednesdayInfo}.
     */
    private ActivityAlarmClockBinding(final ScrollView rootView, final LinearLayout friLayout, final ImageView fridayInfo, final LinearLayout monLayout, final ImageView mondayInfo, final LinearLayout satLayout, final ImageView saturdayInfo, final LinearLayout sunLayout, final ImageView sundayInfo, final LinearLayout thuLayout, final ImageView thursdayInfo, final LinearLayout tueLayout, final ImageView tuesdayInfo, final TextView wakeUp1, final TextView wakeUp1Val, final TextView wakeUp2, final TextView wakeUp2Val, final TextView wakeUp3, final TextView wakeUp3Val, final TextView wakeUp4, final TextView wakeUp4Val, final TextView wakeUp5, final TextView wakeUp5Val, final TextView wakeUp6, final TextView wakeUp6Val, final TextView wakeUp7, final TextView wakeUp7Val, final LinearLayout wedLayout, final ImageView wednesdayInfo) {
        // Only bind() calls this private constructor, after every lookup has succeeded, so none of
        // these references is null. The fields hold the same view objects the inflated layout
        // holds.
        this.rootView = rootView;
        this.friLayout = friLayout;
        this.fridayInfo = fridayInfo;
        this.monLayout = monLayout;
        this.mondayInfo = mondayInfo;
        this.satLayout = satLayout;
        this.saturdayInfo = saturdayInfo;
        this.sunLayout = sunLayout;
        this.sundayInfo = sundayInfo;
        this.thuLayout = thuLayout;
        this.thursdayInfo = thursdayInfo;
        this.tueLayout = tueLayout;
        this.tuesdayInfo = tuesdayInfo;
        // Each wakeUpN label pairs with wakeUpNVal of the same N, for N from 1 to 7. Keep the
        // pairs together when adding or reordering fields.
        this.wakeUp1 = wakeUp1;
        this.wakeUp1Val = wakeUp1Val;
        this.wakeUp2 = wakeUp2;
        this.wakeUp2Val = wakeUp2Val;
        this.wakeUp3 = wakeUp3;
        this.wakeUp3Val = wakeUp3Val;
        this.wakeUp4 = wakeUp4;
        this.wakeUp4Val = wakeUp4Val;
        this.wakeUp5 = wakeUp5;
        this.wakeUp5Val = wakeUp5Val;
        this.wakeUp6 = wakeUp6;
        this.wakeUp6Val = wakeUp6Val;
        this.wakeUp7 = wakeUp7;
        this.wakeUp7Val = wakeUp7Val;
        this.wedLayout = wedLayout;
        this.wednesdayInfo = wednesdayInfo;
    }

    /**
     * Binds the provided root view of the layout file to a new instance of this ViewBinding object.
     *
     * @param rootView The root view of the layout file.
     *
     * @return A binding object for the given root view.
     */
    @NonNull
    public static ActivityAlarmClockBinding bind(@NonNull final View rootView) {

        // friLayout attribute handling.
        LinearLayout friLayout;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when the ID is absent. Its result takes the declared type, so a view of another
        // class under R.id.fri fails here with ClassCastException. The field is friLayout but the
        // ID is just fri.
        if ((friLayout = ViewBindings.findChildViewById(rootView, R.id.fri)) == null) {
            // A missing view stops binding at once, with the full resource name in the message.
            // The checks run in field order, so only the first missing ID is reported and later
            // ones are never looked up.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fri));
        }

        // fridayInfo attribute handling.
        ImageView fridayInfo;
        if ((fridayInfo = ViewBindings.findChildViewById(rootView, R.id.friday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.friday_info));
        }

        // monLayout attribute handling.
        LinearLayout monLayout;
        // The day rows use short IDs (mon, tue, wed and so on), while the info icons use full day
        // names (monday_info). A renamed ID must be changed in both the layout and this lookup.
        if ((monLayout = ViewBindings.findChildViewById(rootView, R.id.mon)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mon));
        }

        // mondayInfo attribute handling.
        ImageView mondayInfo;
        if ((mondayInfo = ViewBindings.findChildViewById(rootView, R.id.monday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.monday_info));
        }

        // satLayout attribute handling.
        LinearLayout satLayout;
        if ((satLayout = ViewBindings.findChildViewById(rootView, R.id.sat)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sat));
        }

        // saturdayInfo attribute handling.
        ImageView saturdayInfo;
        if ((saturdayInfo = ViewBindings.findChildViewById(rootView, R.id.saturday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saturday_info));
        }

        // sunLayout attribute handling.
        LinearLayout sunLayout;
        if ((sunLayout = ViewBindings.findChildViewById(rootView, R.id.sun)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sun));
        }

        // sundayInfo attribute handling.
        ImageView sundayInfo;
        if ((sundayInfo = ViewBindings.findChildViewById(rootView, R.id.sunday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sunday_info));
        }

        // thuLayout attribute handling.
        LinearLayout thuLayout;
        if ((thuLayout = ViewBindings.findChildViewById(rootView, R.id.thu)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thu));
        }

        // thursdayInfo attribute handling.
        ImageView thursdayInfo;
        if ((thursdayInfo = ViewBindings.findChildViewById(rootView, R.id.thursday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thursday_info));
        }

        // tueLayout attribute handling.
        LinearLayout tueLayout;
        if ((tueLayout = ViewBindings.findChildViewById(rootView, R.id.tue)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tue));
        }

        // tuesdayInfo attribute handling.
        ImageView tuesdayInfo;
        if ((tuesdayInfo = ViewBindings.findChildViewById(rootView, R.id.tuesday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tuesday_info));
        }

        // wakeUp1 attribute handling.
        TextView wakeUp1;
        // Labels and values have separate IDs, such as wake_up_1 and wake_up_1_val. All fourteen
        // must exist under the root, or bind() throws at the first one missing.
        if ((wakeUp1 = ViewBindings.findChildViewById(rootView, R.id.wake_up_1)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_1));
        }

        // wakeUp1Val attribute handling.
        TextView wakeUp1Val;
        if ((wakeUp1Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_1_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_1_val));
        }

        // wakeUp2 attribute handling.
        TextView wakeUp2;
        if ((wakeUp2 = ViewBindings.findChildViewById(rootView, R.id.wake_up_2)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_2));
        }

        // wakeUp2Val attribute handling.
        TextView wakeUp2Val;
        if ((wakeUp2Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_2_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_2_val));
        }

        // wakeUp3 attribute handling.
        TextView wakeUp3;
        if ((wakeUp3 = ViewBindings.findChildViewById(rootView, R.id.wake_up_3)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_3));
        }

        // wakeUp3Val attribute handling.
        TextView wakeUp3Val;
        if ((wakeUp3Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_3_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_3_val));
        }

        // wakeUp4 attribute handling.
        TextView wakeUp4;
        if ((wakeUp4 = ViewBindings.findChildViewById(rootView, R.id.wake_up_4)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_4));
        }

        // wakeUp4Val attribute handling.
        TextView wakeUp4Val;
        if ((wakeUp4Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_4_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_4_val));
        }

        // wakeUp5 attribute handling.
        TextView wakeUp5;
        if ((wakeUp5 = ViewBindings.findChildViewById(rootView, R.id.wake_up_5)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_5));
        }

        // wakeUp5Val attribute handling.
        TextView wakeUp5Val;
        if ((wakeUp5Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_5_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_5_val));
        }

        // wakeUp6 attribute handling.
        TextView wakeUp6;
        if ((wakeUp6 = ViewBindings.findChildViewById(rootView, R.id.wake_up_6)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_6));
        }

        // wakeUp6Val attribute handling.
        TextView wakeUp6Val;
        if ((wakeUp6Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_6_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_6_val));
        }

        // wakeUp7 attribute handling.
        TextView wakeUp7;
        if ((wakeUp7 = ViewBindings.findChildViewById(rootView, R.id.wake_up_7)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_7));
        }

        // wakeUp7Val attribute handling.
        TextView wakeUp7Val;
        if ((wakeUp7Val = ViewBindings.findChildViewById(rootView, R.id.wake_up_7_val)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wake_up_7_val));
        }

        // wedLayout attribute handling.
        LinearLayout wedLayout;
        if ((wedLayout = ViewBindings.findChildViewById(rootView, R.id.wed)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wed));
        }

        // wednesdayInfo attribute handling.
        ImageView wednesdayInfo;
        if ((wednesdayInfo = ViewBindings.findChildViewById(rootView, R.id.wednesday_info)) == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wednesday_info));
        }

        // Result.
        return new ActivityAlarmClockBinding((ScrollView) rootView, friLayout, fridayInfo, monLayout, mondayInfo, satLayout, saturdayInfo, sunLayout, sundayInfo, thuLayout, thursdayInfo, tueLayout, tuesdayInfo, wakeUp1, wakeUp1Val, wakeUp2, wakeUp2Val, wakeUp3, wakeUp3Val, wakeUp4, wakeUp4Val, wakeUp5, wakeUp5Val, wakeUp6, wakeUp6Val, wakeUp7, wakeUp7Val, wedLayout, wednesdayInfo);
    }

    /**
     * Creates a new instance of ViewBinding object.
     *
     * @param layoutInflater Layout loader.
     *
     * @return A new instance of ViewBinding object.
     */
    @NonNull
    public static ActivityAlarmClockBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // A null host means the root is neither attached nor given layout params from a parent.
        // The caller places getRoot() itself.
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * Creates a ActivityAlarmClockBinding object by inflating the layout file.
     *
     * @param layoutInflater Layout loader.
     * @param host Parent view for the loaded layout (if attach=true).
     * @param attach Should the loaded layout be added to the parent view?
     *
     * @return A new binding object.
     */
    @NonNull
    public static ActivityAlarmClockBinding inflateInto(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup host, final boolean attach) {
        // attachToRoot is always false, so inflate returns the layout's own ScrollView root rather
        // than host. bind() depends on that for its cast. When host is given, it only supplies
        // layout params for the root.
        final View rootlessLayout = layoutInflater.inflate(R.layout.activity_alarm_clock, host, false);

        // attach=true requires a non-null host. With a null host this line throws
        // NullPointerException.
        if (attach) {
            host.addView(rootlessLayout);
        }

        // bind() runs after addView, so a missing view throws while the layout is already inside
        // host.
        return bind(rootlessLayout);
    }

    /**
     * Gets the screen's root view.
     *
     * @return The root view of the layout file.
     */
    @NonNull
    public ScrollView getRoot() {
        // This is the ScrollView cast in bind(), never host, even when the layout was attached to
        // one.
        return this.rootView;
    }
}
