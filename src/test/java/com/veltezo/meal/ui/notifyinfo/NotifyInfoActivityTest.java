/*
 * Checks that the notification help screen picks its title and advice from the phone's maker.
 * Robolectric's build shadow sets the manufacturer before each launch, the helper reads both text
 * views, and the test compares them with resource strings put together the way the screen is
 * expected to build them. The cases cover a maker with its own advice, a maker that shares
 * another's, and an unknown maker that falls back to the generic text.
 */
package com.veltezo.meal.ui.notifyinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.veltezo.meal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NotifyInfoActivityTest {

    /** Opens the screen on a phone of the given maker and returns its title and advice. */
    private static String[] adviceOn(String maker) {
        // The maker is set before the activity is built so that the launch sees it, and each call
        // launches a fresh activity.
        ShadowBuild.setManufacturer(maker);
        NotifyInfoActivity info = Robolectric.buildActivity(NotifyInfoActivity.class).setup().get();
        return new String[]{((TextView) info.findViewById(R.id.notify_title)).getText().toString(),
                ((TextView) info.findViewById(R.id.notify_about)).getText().toString()};
    }

    @Test
    public void showsTheAdviceForThePhoneMaker() {
        // A plain launch, used only to resolve and format the expected strings with the app's
        // resources.
        NotifyInfoActivity any = Robolectric.buildActivity(NotifyInfoActivity.class).setup().get();
        String[] samsung = adviceOn("Samsung");
        // The title puts model 15's name into the phone title format, and the advice is the shared
        // message followed by that maker's own text.
        assertEquals(any.getString(R.string.notification_phone_title, any.getString(R.string.notification_model_15)),
                samsung[0]);
        assertEquals(any.getString(R.string.notification_phone_msg) + any.getString(R.string.notification_about_15),
                samsung[1]);
        // LeTV shares LeEco's advice.
        assertEquals(any.getString(R.string.notification_phone_msg) + any.getString(R.string.notification_about_8),
                adviceOn("LeTV")[1]);
        // A maker with no advice of its own gets model 0's title and about text, with no shared
        // prefix.
        String[] other = adviceOn("Fairphone");
        assertEquals(any.getString(R.string.notification_model_0), other[0]);
        assertEquals(any.getString(R.string.notification_about_0), other[1]);
    }
}
