/*
 * Runs SplashScreen on a fresh database and checks how it hands over to MainActivity and what the
 * main screen then shows for today. The splash starts MainActivity only after real time has
 * passed, so the tests sleep or poll with Thread.sleep and drain the main looper before reading
 * the started activities. setUp allows exact alarms, so start-up runs with that permission
 * granted.
 */
package com.veltezo.meal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltezo.meal.ui.main.MainActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void aSplashLeftOrTurnedStartsTheMainScreenOnlyFromItsLiveInstance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        // The first instance is left with back and destroyed before its delay ends.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The second instance is recreated as on rotation, so one splash object dies and another
        // takes its place.
        Robolectric.buildActivity(SplashScreen.class).setup().recreate();
        // 1.5 s of real time lets any pending start from the three splash objects come due before
        // the looper is drained.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one start: neither the instance that was left nor the one replaced by recreate
        // started the main screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startShowsTodaysPlannedMeals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // Polls up to 40 times, 50 ms apart, about 2 seconds in all.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.today), ((TextView) main.findViewById(R.id.current_date_title)).getText());
        // Five meals planned 3 h apart from the default wake-up: 06:00 on weekdays, 09:00 at weekends.
        ViewPager pager = main.findViewById(R.id.pager);
        // Pager position 1 holds the selected day, here today.
        ListView today = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.schedule);
        Calendar meal = Calendar.getInstance();
        int weekday = meal.get(Calendar.DAY_OF_WEEK);
        // On a Tuesday the expected rows are 06:00, 09:00, 12:00, 15:00 and 18:00; on a Saturday
        // they run from 09:00 to 21:00.
        meal.set(Calendar.HOUR_OF_DAY, weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? 9 : 6);
        meal.set(Calendar.MINUTE, 0);
        assertEquals(5, today.getAdapter().getCount());
        for (int row = 0; row < 5; row++) {
            assertEquals(DateFormat.getTimeFormat(main).format(meal.getTime()),
                    ((HashMap) today.getAdapter().getItem(row)).get("listview_title"));
            meal.add(Calendar.HOUR_OF_DAY, 3);
        }
    }
}
