/*
 * Walks a fresh install from MainActivity's first start through the onboarding pager and back into
 * the tap-target tutorial. MainActivity seeds the default wake-up rows and starts
 * FirstTimeActivity for a result; the test pages through onboarding, hands the result back by
 * hand, then checks that MainActivity records the visit and runs the three prompts. Each prompt is
 * found in the window's view tree and tapped at its target button, and the notification advice
 * dialog follows the last one. After each step the screen is advanced with Host.drawFrames before
 * it is read.
 */
package com.veltezo.meal.ui.firsttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.veltezo.meal.R;
import com.veltezo.meal.ui.main.MainActivity;


import app.meal.db.MealDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import support.Fresh;
import support.Host;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

@RunWith(RobolectricTestRunner.class)
public class FirstTimeActivityTest {

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Lets the screen draw frames until its animations have ended. */
    private static MaterialTapTargetPrompt.PromptView prompt(View view) {
        // Depth-first search of the view tree: the view itself if it is a prompt, else the first
        // prompt found among its children in order, or null when there is none.
        if (view instanceof MaterialTapTargetPrompt.PromptView) {
            return (MaterialTapTargetPrompt.PromptView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialTapTargetPrompt.PromptView found = prompt(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button the tutorial points at, through the prompt that covers the screen. */
    private static void tapTarget(MainActivity main, MaterialTapTargetPrompt.PromptView prompt, int id) {
        int[] target = new int[2];
        int[] cover = new int[2];
        View button = main.findViewById(id);
        // Both positions are in window coordinates, so subtracting the prompt's origin puts the
        // button centre in the prompt's own coordinates.
        button.getLocationInWindow(target);
        prompt.getLocationInWindow(cover);
        // For a button at (100, 1800) of 200 by 100 under a prompt at (0, 0), the tap lands at
        // (200, 1850).
        float x = target[0] - cover[0] + button.getWidth() / 2f;
        float y = target[1] - cover[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a click rather than a drag.
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the tapped prompt time to finish and the next one time to appear before the caller
        // looks for it.
        Host.drawFrames(main, 40);
    }

    @Test
    public void freshInstallGoesThroughOnboardingAndThenTheTutorial() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.drawFrames(main, 40);
        // The defaults are seeded: wake-up at 06:00 on weekdays, 09:00 at weekends (1 = Sunday).
        try (Cursor c = MealDbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT dayOfWeek, hour FROM wakeup ORDER BY dayOfWeek", null)) {
            assertEquals(7, c.getCount());
            while (c.moveToNext()) {
                // Days 1 and 7 are the weekend rows with 09:00; every other day has 06:00.
                assertEquals(c.getInt(0) == 1 || c.getInt(0) == 7 ? 9 : 6, c.getInt(1));
            }
        }

        // MainActivity started the onboarding screen, and that same intent is used to build it.
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        FirstTimeActivity first = Robolectric.buildActivity(FirstTimeActivity.class, onboarding).setup().get();
        ViewPager pager = first.findViewById(R.id.container);
        // Two next clicks move from page 0 to page 2; finish stays hidden until the last page.
        for (int page = 0; page < 2; page++) {
            assertEquals(View.GONE, first.findViewById(R.id.intro_btn_finish).getVisibility());
            first.findViewById(R.id.intro_btn_next).performClick();
            Host.drawFrames(first, 40);
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, first.findViewById(R.id.intro_btn_next).getVisibility());
        first.findViewById(R.id.intro_btn_finish).performClick();
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // Finishing onboarding alone does not mark the visit; MainActivity does that when the
        // result reaches it.
        assertFalse(prefs.getBoolean("hasVisited", false));

        // The result is handed to MainActivity by hand, as the system would on return from
        // onboarding.
        shadowOf(main).receiveResult(onboarding, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        Host.drawFrames(main, 40);
        assertTrue(prefs.getBoolean("hasVisited", false));
        assertTrue(prefs.getBoolean("secondStep", false));
        assertTrue(prefs.getBoolean("thirdStep", false));

        // The tutorial: the water, food and alarm buttons in turn, then the notification advice.
        int[] targets = {R.id.bottomButtonsWater, R.id.bottomButtonsFood, R.id.bottomButtonsAlarm};
        int[] titles = {R.string.tutorial_water_title, R.string.tutorial_meal_title, R.string.tutorial_alarm_title};
        // The prompt is looked up afresh each step, because each tap brings up the next one.
        for (int step = 0; step < 3; step++) {
            MaterialTapTargetPrompt.PromptView prompt = prompt(main.getWindow().getDecorView());
            assertEquals(main.getString(titles[step]), prompt.getPromptOptions().getPrimaryText().toString());
            tapTarget(main, prompt, targets[step]);
        }
        // After the third target, the notification advice shows in an AlertDialog with its own
        // title and about views.
        AlertDialog advice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notification_model_0),
                ((TextView) advice.findViewById(R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.notification_about_0),
                ((TextView) advice.findViewById(R.id.about)).getText().toString());
        advice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.drawFrames(main, 40);
        assertFalse(advice.isShowing());
    }
}
