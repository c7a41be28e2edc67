/*
 * Home-screen widget that shows the day's meal progress, the next meal and water times, up to
 * three water-glass buttons and the day's water percentage. It reads these from default
 * SharedPreferences and from the meal and water helpers. Every render fills a meal_widget
 * RemoteViews through bindAllViews: onUpdate reaches it through updateWidget for each id, and
 * onReceive reaches it directly. For "water_show", onReceive shows a water picker on one widget;
 * for any other broadcast it restores the content on all widgets. It then lets the base class
 * dispatch, so an update broadcast binds each widget twice.
 */
package com.veltezo.meal.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import model.DailySummary;

import app.meal.DailyWaterTracker;
import app.meal.MealScheduler;
import app.meal.UserPrefs;

import com.veltezo.meal.MealWaterReceiver;
import com.veltezo.meal.R;
import com.veltezo.meal.ui.main.MainActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class MealWidget extends AppWidgetProvider {
    /**
     * Unlike onReceive, this sets no visibility on water_count_select or content, so those keep
     * the layout's own visibility.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.meal_widget);

        bindAllViews(context, views, appWidgetId);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    /**
     * Each binder writes its own views and click intents into the same RemoteViews, and none
     * depends on another's output.
     */
    private static void bindAllViews(Context context, RemoteViews views, int appWidgetId) {
        bindMealViews(context, views, appWidgetId);
        bindWaterViews(context, views, appWidgetId);
        bindOpenAppClick(context, views, appWidgetId);
        bindUpdateClick(context, views, appWidgetId);
    }

    private static void bindMealViews(Context context, RemoteViews views, int appWidgetId) {
        Calendar c = Calendar.getInstance();
        // The scheduler is built with the current time, and updateDailySummary runs before the
        // summary is read.
        MealScheduler scheduler = new MealScheduler(context.getApplicationContext(), c.getTimeInMillis());
        scheduler.updateDailySummary();
        DailySummary daySummary = scheduler.getDaySummary();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An id of 0 is taken as no summary and shows widget_next_none. Otherwise food_calories,
        // on by default, picks the text that includes calories.
        if(daySummary.getId()!=0) {
            if(prefs.getBoolean("food_calories",true))
                views.setTextViewText(R.id.meal_count, context.getString(R.string.meal_count_calories, daySummary.getCountSuccess(), daySummary.getCountPlan(), daySummary.getCalories()));
            else
                views.setTextViewText(R.id.meal_count, context.getString(R.string.meal_done_meal_count, daySummary.getCountSuccess(), daySummary.getCountPlan()));
        }
        else
            views.setTextViewText(R.id.meal_count, context.getString(R.string.widget_next_none));

        // A value of 0 means no meal time is stored. A stored 12:00 with food_reminder at its
        // default of 10 shows 12:10.
        if (prefs.getLong("widget_meal_time",0)!=0) {
            int reminderMin = prefs.getInt("food_reminder", 10);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(prefs.getLong("widget_meal_time",0));
            calendar1.add(Calendar.MINUTE, reminderMin); // shift by the reminder delay
            views.setTextViewText(R.id.meal_next, nextMealText(context, calendar1.getTimeInMillis()));
        } else
            views.setTextViewText(R.id.meal_next, context.getString(R.string.widget_next_none));
        Intent intentMeal = new Intent(context, MealWaterReceiver.class);
        intentMeal.setAction("meal");
        intentMeal.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent mealPendingIntent;
        // Using appWidgetId as the request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras. Android 12 and later require a mutability
        // flag, hence FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            mealPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intentMeal, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            mealPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intentMeal, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.meal_done, mealPendingIntent);
    }

    private static void bindWaterViews(Context context, RemoteViews views, int appWidgetId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(prefs.getBoolean("water_on", true)) {
            // water_count holds glass sizes in millilitres separated by ";", such as
            // "150;250;500", with "150" as the default. Only the first three are shown.
            String waterSavedGlass = prefs.getString("water_count", "150");
            final String[] items = waterSavedGlass.split(";");
            PendingIntent pendingWater;
            String unit_type = prefs.getString("unit_type_water", "0");
            // A unit_type_water of "0" shows millilitres, and any other integer shows ounces. A
            // value that is not an integer makes parseInt throw.
            int unit = Integer.parseInt(null != unit_type ? unit_type : "0");
            double countGlass;
            int k;
            // k ends as the number of glasses bound, from 0 to 3, and decides which layouts get
            // hidden below.
            for(k=0;k<items.length;k++) {
                if(k==3)
                    break;
                Intent intent = new Intent(context.getApplicationContext(), MealWaterReceiver.class);
                // The actions "water0" to "water2" keep the three glass intents distinct, since
                // they share component and request code. With no update flag, an existing match
                // keeps its old extras.
                intent.setAction("water" + k);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    pendingWater = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
                else
                    pendingWater = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intent, 0);
                String resName = "water_text_"+k;
                // Ids are looked up by name, so the layout needs water_text_0 to 2, water_0 to 2
                // and water_layout_0 to 2. getIdentifier returns 0 for a missing one.
                int waterTextId = context.getResources().getIdentifier(resName, "id", context.getApplicationContext().getPackageName());
                if(unit == 0){
                    countGlass = Double.parseDouble(items[k]);
                    views.setTextViewText(waterTextId, String.format(Locale.getDefault(), "%.0f", countGlass) + " " + context.getText(R.string.water_ml));
                } else {
                    // Converts millilitres to ounces at 33.333 per litre, so 250 ml gives 8.33 oz.
                    countGlass = (Double.parseDouble(items[k])/1000.0f)*33.333333333333;
                    views.setTextViewText(waterTextId, String.format(Locale.getDefault(),"%.02f", countGlass) + " " + context.getText(R.string.water_oz));
                }
                resName = "water_"+k;
                waterTextId = context.getResources().getIdentifier(resName, "id", context.getApplicationContext().getPackageName());
                views.setOnClickPendingIntent(waterTextId, pendingWater);

                resName = "water_layout_"+k;
                waterTextId = context.getResources().getIdentifier(resName, "id", context.getApplicationContext().getPackageName());
                views.setViewVisibility(waterTextId,View.VISIBLE);
            }
            // hide the glass layouts that have no saved value
            if(items.length<=2)
            for(int layoutIndex=2;layoutIndex>=k;layoutIndex--) {
                // Runs from index 2 down to k. With one glass, layouts 2 and 1 are hidden; with
                // two, only layout 2; with three or more the loop is skipped.
                String resName = "water_layout_"+layoutIndex;
                int waterTextId = context.getResources().getIdentifier(resName, "id", context.getApplicationContext().getPackageName());
                views.setViewVisibility(waterTextId, View.GONE);
            }

            // The percent comes from a DailyWaterTracker for the current time and is rounded by
            // %.0f, so 66.7 shows as 67.
            double percent = computeWaterPercent(context);
            views.setTextViewText(R.id.water_count, context.getString(R.string.water_percent, String.format(Locale.getDefault(),"%.0f", percent)));

            // Unlike the meal time, the stored water time is shown with no reminder offset; 0
            // means none.
            if(prefs.getLong("widget_water_time",0)!=0){
                views.setTextViewText(R.id.water_next, nextMealText(context, prefs.getLong("widget_water_time",0)));
            } else {
                views.setTextViewText(R.id.water_next, context.getString(R.string.widget_next_none));
            }
            // Broadcasts "water_show" back to this provider, where onReceive shows the picker for
            // this widget id.
            Intent intentWater = new Intent(context, MealWidget.class);
            intentWater.setAction("water_show");
            intentWater.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent waterPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                waterPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intentWater, PendingIntent.FLAG_IMMUTABLE);
            else
                waterPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intentWater, 0);
            views.setOnClickPendingIntent(R.id.water_done, waterPendingIntent);
            views.setViewVisibility(R.id.water_frame, View.VISIBLE);
            views.setViewVisibility(R.id.linear_water, View.VISIBLE);
        } else {
            // With water_on false, both water areas are hidden and no water click intents are set.
            views.setViewVisibility(R.id.water_frame, View.GONE);
            views.setViewVisibility(R.id.linear_water, View.GONE);
        }
    }

    private static void bindOpenAppClick(Context context, RemoteViews views, int appWidgetId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingAddWidgetIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingAddWidgetIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingAddWidgetIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), appWidgetId, intent, 0);
        views.setOnClickPendingIntent(R.id.app, pendingAddWidgetIntent);
    }

    private static void bindUpdateClick(Context context, RemoteViews views, int appWidgetId) {
        PendingIntent pendingAddWidgetIntent;
        Intent intent = new Intent(context, MealWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // For an update broadcast, the base onReceive reads EXTRA_APPWIDGET_IDS to call onUpdate.
        // The single id also goes along as EXTRA_APPWIDGET_ID.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingAddWidgetIntent = PendingIntent.getBroadcast(
                    context.getApplicationContext(), appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingAddWidgetIntent = PendingIntent.getBroadcast(
                    context.getApplicationContext(), appWidgetId, intent, 0);
        views.setOnClickPendingIntent(R.id.update, pendingAddWidgetIntent);
    }

    private static int daysUntil(long time) {
        // Counts whole days ahead, truncated toward zero: 23h59m ahead gives 0, and any past time
        // gives 0 or less.
        return (int) ((time-Calendar.getInstance().getTimeInMillis())/DateUtils.DAY_IN_MILLIS);
    }

    private static String formatRemaining(Context context, long time) {
        final long remainingTime = time - Calendar.getInstance().getTimeInMillis();
        // Minutes and hours are taken modulo 60 and 24, so days are dropped. With the list_meal_h
        // and list_meal_m suffixes, 26h05m left shows as 2 hours and 5 minutes, 3h00m as hours
        // only and 0h45m as minutes only.
        final long min = remainingTime/DateUtils.MINUTE_IN_MILLIS % 60;
        final long hr = remainingTime/DateUtils.HOUR_IN_MILLIS % 24;
        final String remainingString;
        if (hr==0)
            remainingString = min + context.getText(R.string.list_meal_m).toString();
        else if (min==0)
            remainingString = hr + context.getText(R.string.list_meal_h).toString();
        else
            remainingString = hr+ context.getText(R.string.list_meal_h).toString() +
                " " +min + context.getText(R.string.list_meal_m).toString();
        return remainingString;
    }

    private static String nextMealText(Context context, long time) {
        final String text;
        // Only times less than a day away get a clock time and a countdown. A nonzero
        // UserPrefs.compareDays picks the widget_next_tomorrow text and zero picks widget_next;
        // farther times show widget_next_none.
        if(daysUntil(time) < 1) {
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
            int daysFromNow = UserPrefs.compareDays(time);
            text = context.getString(daysFromNow != 0 ? R.string.widget_next_tomorrow : R.string.widget_next, timeFormat.format(time), formatRemaining(context, time));
        } else {
            text = context.getString(R.string.widget_next_none);
        }
        return text;
    }

    private static double computeWaterPercent(Context context) {
        DailyWaterTracker waterTracker = new DailyWaterTracker(context,
                Calendar.getInstance().getTimeInMillis());
        return waterTracker.recordWaterPercent(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction()!=null && intent.getAction().equals("water_show")) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.meal_widget);
            views.setViewVisibility(R.id.water_count_select, View.VISIBLE);
            // Only the widget named in the extras gets the picker. INVISIBLE, unlike GONE, keeps
            // the content's space in the layout.
            views.setViewVisibility(R.id.content, View.INVISIBLE);
            Bundle extras = intent.getExtras();
            // getInt gives 0 when the extra is absent.
            int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            bindAllViews(context, views, mAppWidgetId);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(mAppWidgetId, views);
        } else {
            // Any other action hides the picker and shows the content again, fully bound, on every
            // instance of this provider.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.meal_widget);
            views.setViewVisibility(R.id.water_count_select, View.GONE);
            views.setViewVisibility(R.id.content, View.VISIBLE);
            // One RemoteViews is reused for every id of this provider, and each pass rebinds all
            // views with that id before pushing them.
            ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int appWidgetId : appWidgetIds) {
                bindAllViews(context, views, appWidgetId);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
        // Dispatches standard widget broadcasts, including ACTION_APPWIDGET_UPDATE, to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id gets its own fresh RemoteViews through updateWidget.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled

    }
}
