/*
 * Opens AboutActivity and toggles one collapsible section by clicking its header twice, then
 * checks which of its description, read-more text and more/less indicators are visible after each
 * click. idleFor advances the main looper by one second, so the fold animation and its posted
 * callbacks finish before visibility is read.
 */
package com.veltezo.meal.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.veltezo.meal.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static int shown(AboutActivity about, int id) {
        // Returns the View visibility constant of the view with that id.
        return about.findViewById(id).getVisibility();
    }

    @Test
    public void aSectionFoldsOutAndBackIn() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, shown(about, R.id.our_attitude_desc));

        about.findViewById(R.id.our_attitude_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, shown(about, R.id.our_attitude_desc));
        // Unfolded: the description and the less indicator show, while read-more and more are
        // hidden.
        assertEquals(View.GONE, shown(about, R.id.our_attitude_read_more));
        assertEquals(View.VISIBLE, shown(about, R.id.our_attitude_less));
        assertEquals(View.GONE, shown(about, R.id.our_attitude_more));
        // The other sections stay folded.
        assertEquals(View.GONE, shown(about, R.id.theories_of_proper_nutrition_desc));

        about.findViewById(R.id.our_attitude_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, shown(about, R.id.our_attitude_desc));
        // Folded again, each of the four views is back in its first state.
        assertEquals(View.VISIBLE, shown(about, R.id.our_attitude_read_more));
        assertEquals(View.VISIBLE, shown(about, R.id.our_attitude_more));
        assertEquals(View.GONE, shown(about, R.id.our_attitude_less));
    }
}
