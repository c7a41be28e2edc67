/*
 * Starts on the first day of use, opens today's page, finds the row of the 12:00 meal and sets its
 * time to 12:15 through the row's time picker. It then reads the same database row back, stored at
 * 12:15 and marked eaten with status 2, and checks that the list row keeps its id while showing
 * the new minutes.
 */
package com.veltezo.meal.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.veltezo.meal.R;

import java.util.HashMap;

import app.meal.db.MealDbHelper;
import app.meal.page.MealPageFragment;
import model.Meal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class FirstDayTest {
    // 13:00 on the day of the first start: nothing was logged before today.
    @Rule
    public final Host host = new Host(13, 0);

    private static HashMap row(ListView rows, int k) {
        // Items are HashMaps of strings under keys such as "Hour", "Minutes" and "Id".
        return (HashMap) rows.getAdapter().getItem(k);
    }

    @Test
    public void firstEditOfARowIsStoredAndShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager);
        ListView rows = ((MealPageFragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.schedule);
        int noon = 0;
        // Linear search for the row whose hour is 12; with no such row the adapter lookup runs
        // past the end and fails.
        while (!"12".equals(row(rows, noon).get("Hour"))) {
            noon++;
        }
        String id = (String) row(rows, noon).get("Id");

        // The 12:00 meal was eaten at 12:15.
        rows.getAdapter().getView(noon, null, rows).findViewById(R.id.listview_item_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Meal edited = MealDbHelper.getInstance(host.app).getMealById(Integer.parseInt(id));
        assertEquals(Host.today(0, 12, 15), edited.getDate());
        // Giving a due meal its time marks it eaten.
        assertEquals(2, edited.getStatus());
        // The id is unchanged, so the row was edited in place rather than replaced.
        assertEquals(id, row(rows, noon).get("Id"));
        assertEquals("15", row(rows, noon).get("Minutes"));
    }
}
