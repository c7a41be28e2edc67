/*
 * Handles broadcast actions sent from the meal widget and from notifications. A meal action
 * records an eaten meal, a postpone action decides whether the meal reminder may fire later, and
 * water actions record one of the preset drink amounts. Each handler writes through MealScheduler
 * or preferences, starts AlarmReceiver.scheduleAlarms on a background thread, and returns a
 * message. onReceive sends that message to the widget as a toast plus a refresh broadcast when the
 * intent carries extras, and otherwise shows it as a short-lived status-bar notification. An empty
 * message falls back to a generic "updated" text for its group.
 */
package com.veltezo.meal;

import model.Meal;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import app.meal.MealScheduler;
import app.meal.WaterReminderScheduler;
import app.meal.db.MealDbHelper;

import com.veltezo.meal.widget.MealWidget;

import java.util.Calendar;
import java.util.Locale;

public class MealWaterReceiver extends BroadcastReceiver {

    private final int mealTypeId = 0;
    private final int waterTypeId = 1;

    /**
     * Preset amounts are stored as one semicolon-separated string, so "150;250;500" becomes three
     * entries, indexes 0 to 2.
     */
    private String[] splitValues(String s) {
        return s.split(";");
    }

    /**
     * Records the preset amount at index buttonNumberPressed and returns the confirmation text. An
     * index past the end of the list records nothing and returns an empty string, which the caller
     * turns into the generic water message; with the default single amount "150", only water0 logs
     * anything.
     */
    private String logWater(final Context context, final int buttonNumberPressed) {
        String notification_text = "";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The unit preference is kept as a string: 0 selects millilitres and any other integer
        // selects ounces, while a non-integer value makes parseInt throw.
        int prefUnitType = Integer.parseInt(prefs.getString("unit_type_water", "0"));
        final String[] waterInMl = getWaterAmounts(prefs);
        // The loop only locates the pressed index, and the match returns at once, so at most one
        // record is written per call.
        for (int i = 0; i < waterInMl.length; i++) {
            if (i == buttonNumberPressed) {
                Calendar mCalendar = Calendar.getInstance();
                // Seconds and milliseconds are cleared so the record's time falls on a whole
                // minute, the same way logMeal stamps meals.
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                Meal meal = new Meal();
                meal.setDate(mCalendar.getTimeInMillis());
                meal.setType(0); // water
                // The record always stores millilitres whatever unit is displayed, and a
                // non-numeric entry makes parseDouble throw.
                meal.setCount(Double.parseDouble(waterInMl[i]));
                meal.setStatus(1);
                MealScheduler scheduler = new MealScheduler(context.getApplicationContext());
                scheduler.addMeal(meal);
                notification_text = context.getText(R.string.water_dialog_selected).toString();

                if (prefUnitType == 0) {
                    notification_text += " " + String.format(Locale.getDefault(), "%.0f", Double.parseDouble(waterInMl[i]));
                    notification_text += " " + context.getText(R.string.water_ml);
                } else {
                    // Ounces are derived as ml / 1000 * 33.33, so 250 ml is shown as 8.33 with two
                    // decimals.
                    double waterInOz = Double.parseDouble(waterInMl[i]) / 1000 * 33.333333333333;
                    notification_text += " " + String.format(Locale.getDefault(), "%.02f", waterInOz);
                    notification_text += " " + context.getText(R.string.water_oz);
                }
                // Rescheduling runs on its own thread after the record is written, so that work
                // does not hold up onReceive.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        AlarmReceiver.scheduleAlarms(context.getApplicationContext());
                    }
                };
                thread.start();
                return notification_text;
            }
        }
        return notification_text;
    }

    private String[] getWaterAmounts(SharedPreferences prefs) {
        String waterCountString = prefs.getString("water_count", "150");
        return splitValues(waterCountString);
    }

    /**
     * Decides whether a meal reminder may be postponed. If the next food reminder falls on another
     * day-of-month, it looks food_reminder minutes ahead (default 10), takes the meal
     * getPreviousMeal returns for that moment, and allows postponing only if that meal is less
     * than an hour earlier. If the reminder falls on today's date, postponing is allowed only when
     * it is more than an hour away: 90 minutes gives true, 30 minutes gives false.
     */
    private boolean canRemindLater(Context context) {
        boolean result = false;
        WaterReminderScheduler reminderScheduler = new WaterReminderScheduler(context);
        long mealAlarmTimeInMillis = reminderScheduler.getFoodReminderTime();
        Calendar timeNow = Calendar.getInstance();
        Calendar calendarMealTime = Calendar.getInstance();
        calendarMealTime.setTimeInMillis(mealAlarmTimeInMillis);
        try {
            if (calendarMealTime.get(Calendar.DAY_OF_MONTH) != timeNow.get(Calendar.DAY_OF_MONTH)) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                int foodReminder = sharedPref.getInt("food_reminder", 10);
                Calendar timeFoodReminderLater = Calendar.getInstance();
                timeFoodReminderLater.add(Calendar.MINUTE, foodReminder);
                MealDbHelper dbHelper = MealDbHelper.getInstance(context);
                Meal meal = dbHelper.getPreviousMeal(timeFoodReminderLater.getTimeInMillis());
                long foodTimeTmp = meal.getDate();
                // For example, at 12:00 with food_reminder 10 the moment is 12:10; a meal dated
                // 11:30 is 40 minutes earlier, which is under an hour, so result becomes true.
                if (timeFoodReminderLater.getTimeInMillis() - foodTimeTmp < DateUtils.HOUR_IN_MILLIS) {
                    result = true;
                }
            } else {
                // Scheduled food alarm is on the same day, so check that it is more than 1 hour away
                long difference = mealAlarmTimeInMillis - timeNow.getTimeInMillis();
                if (difference > DateUtils.HOUR_IN_MILLIS) {
                    result = true;
                }
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the decision as true or false in notifications_meal_later and returns the matching
     * message. The flag is saved with apply() before the rescheduling thread starts.
     */
    private String postponeMeal(Context context) {
        String notification_text;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        if (canRemindLater(context)) {
            editor.putBoolean("notifications_meal_later", true);
            notification_text = context.getString(R.string.notification_later_ok);
        } else {
            editor.putBoolean("notifications_meal_later", false);
            notification_text = context.getString(R.string.notification_later_no);
        }
        editor.apply();
        Thread thread = new Thread() {
            @Override
            public void run() {
                AlarmReceiver.scheduleAlarms(context.getApplicationContext());
            }
        };
        thread.start();
        return notification_text;
    }

    /**
     * Logs a meal (category 1, source 2, amount 0) at the current minute and marks it done. The
     * note, food name and calories are carried over from a record within the last hour, if there is
     * one.
     */
    private String logMeal(Context context) {
        String notification_text = "";
        Calendar mCalendar = Calendar.getInstance();
        MealScheduler scheduler = new MealScheduler(context.getApplicationContext(), mCalendar.getTimeInMillis());
        // More than 24 records on today's date blocks the log: a count of 24 still passes, while
        // 25 returns too_much_meals and writes nothing.
        int total = scheduler.getMealCountOnDay(mCalendar.getTimeInMillis());

        if (total > 24) {
            notification_text = context.getString(R.string.too_much_meals);
        } else {
            Meal recentMeal = scheduler.getRecordInWindow1Hour();
            String note = "";
            int calories = 0;
            String foodname = "";
            // If the recent record has a null name or comment, the empty-string defaults stay, so
            // the new record never carries null text.
            if (recentMeal != null) {
                if (recentMeal.getName() != null) {
                    note = recentMeal.getName();
                }
                if (recentMeal.getComment() != null) {
                    foodname = recentMeal.getComment();
                }
                if (recentMeal.getCalories() != 0) {
                    calories = recentMeal.getCalories();
                }
            }
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
            long timeMilli = mCalendar.getTimeInMillis();

            Meal meal = new Meal();
            meal.setDate(timeMilli);
            meal.setType(1); // meal
            meal.setCount(0);
            meal.setStatus(2);
            meal.setName(note);
            meal.setComment(foodname);
            meal.setCalories(calories);
            // addMeal returns the id of the inserted or replaced row, and marking the meal done
            // needs that id together with the same minute-aligned time.
            int insertOrReplaceID = scheduler.addMeal(meal);
            scheduler.markMealAsDone(insertOrReplaceID, timeMilli);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    AlarmReceiver.scheduleAlarms(context.getApplicationContext());
                }
            };
            thread.start();
            notification_text = context.getString(R.string.food_dialog_selected);
        }
        return notification_text;
    }

    /**
     * Shows the message as an auto-cancelling notification and removes it after three seconds. The
     * builder's channel id is the group's title string, and each group has a fixed id (1 for meal,
     * 2 for water), so a new message replaces the previous one of its group instead of stacking.
     */
    private void showNotification(Context context, int group, String notification_text) {
        int notification_id;
        NotificationCompat.Builder notificationCompatBuilder;

        // group 0 is meal, anything else is water
        if (group == 0) {
            String title = context.getString(R.string.meal);
            if (notification_text.equals("")) {
                notification_text = context.getString(R.string.notification_meal_ok_updated);
            }
            notificationCompatBuilder = new NotificationCompat.Builder(context, title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(notification_text)
                    .setAutoCancel(true);
            notification_id = 1;
        } else {
            String title = context.getString(R.string.water);
            if (notification_text.equals("")) {
                notification_text = context.getString(R.string.notification_water_ok_updated);
            }
            notificationCompatBuilder = new NotificationCompat.Builder(context, title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(notification_text)
                    .setAutoCancel(true);
            notification_id = 2;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = notification_id;
        notificationManager.notify(id, notificationCompatBuilder.build());
        // remove the notification again after 3 seconds
        CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                notificationManager.cancel(id);
            }
        };
        countDownTimer.start();
    }

    /**
     * Acts only when the extras carry a widget id: it toasts the message, then broadcasts
     * ACTION_APPWIDGET_UPDATE to MealWidget. If the extras have no widget id, nothing is shown at
     * all, neither a toast nor a notification.
     */
    private void updateWidget(Context context, Bundle extras, int group, String notification_text) {
        // If they gave us an intent without the widget id, just bail.
        int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

            if (group == 0) {
                if (notification_text.equals("")) {
                    notification_text = context.getString(R.string.notification_meal_ok_updated);
                }
            } else if (group == 1) {
                if (notification_text.equals("")) {
                    notification_text = context.getString(R.string.notification_water_ok_updated);
                }
            } else {
                notification_text = "";
            }
            Toast.makeText(context, notification_text, Toast.LENGTH_LONG).show();
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            // The broadcast includes every placed MealWidget id, not only the tapped one, so all
            // instances are refreshed.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), MealWidget.class));
            Intent widgetUpdateIntent = new Intent(context.getApplicationContext(), MealWidget.class);
            widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(widgetUpdateIntent);
        }
    }

    /**
     * Dispatches on the intent action. A missing action counts as "meal", meal_later postpones,
     * and water0 to water2 log the matching preset. Any other action logs nothing but is reported
     * under group 1 with the generic water text.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 = meal, 1 = water
        int group = 0;
        String notificationText = "";
        String my_action = intent.getAction();
        if (my_action == null) {
            my_action = "meal";
        }
        if (my_action.equals("meal")) {
            notificationText = logMeal(context);
        } else if (my_action.equals("meal_later")) {
            notificationText = postponeMeal(context);
        } else if (my_action.equals("water0")) {
            group = 1;
            notificationText = logWater(context, 0);
        } else if (my_action.equals("water1")) {
            group = 1;
            notificationText = logWater(context, 1);

        } else if (my_action.equals("water2")) {
            group = 1;
            notificationText = logWater(context, 2);
        } else {
            group = 1;
        }

        // Whether the intent has any extras chooses the feedback path, so an intent with extras
        // never gets a status-bar notification.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            updateWidget(context, extras, group, notificationText);
        } else {
            // if not from widget, show a status bar notification to user
            showNotification(context, group, notificationText);
        }
    }

}
