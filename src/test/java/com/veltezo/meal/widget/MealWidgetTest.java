/*
 * Robolectric tests of the home-screen meal widget, driven through ShadowAppWidgetManager. Each
 * test creates a widget from R.layout.meal_widget, reads texts and visibilities from the views the
 * widget last sent, and clicks its buttons. The Host rule sets up the first-run state at local
 * 06:10. Taps take effect on app threads, so Host.until idles the main looper and polls until the
 * expected text or visibility appears.
 */
package com.veltezo.meal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MealWidgetTest {
    // Local 06:10, before or at the first meal of the default plan of five.
    @Rule
    public final Host host = new Host(6, 10);
    private ShadowAppWidgetManager widgets;
    /**
     * The id of the widget each test creates; it must be set before view or text is called.
     */
    private int widget;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(host.app));
    }

    private View view(int id) {
        // getViewFor returns the view inflated from the widget's latest RemoteViews, so each call
        // sees the most recent update.
        return widgets.getViewFor(widget).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsMealsWaterAndNextTimesAndItsMealButtonLogsTheMeal() {
        // Alarms are scheduled before the widget is created so that the next-meal and next-water
        // texts have times to show. The assertions read those times from the widget_meal_time and
        // widget_water_time preferences.
        AlarmReceiver.scheduleAlarms(host.app);
        widget = widgets.createWidget(MealWidget.class, R.layout.meal_widget);

        // Zero of five meals eaten and zero calories.
        assertEquals(host.app.getString(R.string.meal_count_calories, 0, 5, 0), text(R.id.meal_count));
        assertEquals(host.app.getString(R.string.water_percent, "0"), text(R.id.water_count));
        java.text.DateFormat time = DateFormat.getTimeFormat(host.app);
        // The meal text shows the stored time plus 10 × 60,000 ms, which is ten minutes later.
        assertTrue(text(R.id.meal_next).contains(time.format(host.prefs.getLong("widget_meal_time", 0) + 10 * 60_000L)));
        assertTrue(text(R.id.water_next).contains(time.format(host.prefs.getLong("widget_water_time", 0))));

        view(R.id.meal_done).performClick();
        // The meal is logged on an app thread, so the count is polled until it reads "1 / "; the
        // food_dialog_selected toast confirms the log.
        Host.until("meal counted", () -> text(R.id.meal_count).startsWith("1 / "));
        assertEquals(host.app.getString(R.string.food_dialog_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsCupPickerLogsWater() {
        // With two cup sizes set, the picker's first slot shows 250 ml and its second slot is
        // hidden.
        host.prefs.edit().putString("water_count", "150;250").apply();
        widget = widgets.createWidget(MealWidget.class, R.layout.meal_widget);

        view(R.id.water_done).performClick();
        Host.until("cup picker shown", () -> view(R.id.water_count_select).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, view(R.id.content).getVisibility());
        assertEquals("250 " + host.app.getString(R.string.water_ml), text(R.id.water_text_1));
        assertEquals(View.GONE, view(R.id.water_layout_2).getVisibility());

        view(R.id.water_1).performClick();
        // One 250 ml cup gives 10%, which means the default daily target is 2500 ml.
        Host.until("water counted", () -> text(R.id.water_count).equals(host.app.getString(R.string.water_percent, "10")));
        assertEquals(View.GONE, view(R.id.water_count_select).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.content).getVisibility());
    }

    @Test
    public void aResizedWidgetKeepsItsTextsAndButtons() {
        widget = widgets.createWidget(MealWidget.class, R.layout.meal_widget);
        // A resize broadcast with an empty options bundle. The widget has to send complete views,
        // click handlers included, because the reconstruction below rebuilds only from the last
        // views sent.
        host.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setClass(host.app, MealWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen draws it anew from the last views it was sent.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widget);

        assertEquals(host.app.getString(R.string.meal_count_calories, 0, 5, 0), text(R.id.meal_count));
        assertTrue(view(R.id.meal_done).hasOnClickListeners());
    }

    @Test
    public void waterPartIsHiddenWithWaterOffAndShownAgainWithWaterOn() {
        // Water is turned off before the widget is created, so its first drawing already hides the
        // water part.
        host.prefs.edit().putBoolean("water_on", false).apply();

        widget = widgets.createWidget(MealWidget.class, R.layout.meal_widget);

        assertEquals(View.GONE, view(R.id.water_frame).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_water).getVisibility());

        // Back from the water settings with water on, the app reschedules and updates the widget.
        host.prefs.edit().putBoolean("water_on", true).apply();
        // Rescheduling is what triggers the widget update, so the test polls for the water frame
        // to reappear.
        AlarmReceiver.scheduleAlarms(host.app);
        Host.until("water part shown", () -> view(R.id.water_frame).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.linear_water).getVisibility());
    }
}
