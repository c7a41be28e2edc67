/*
 * Schedules and delivers the meal and water reminder notifications. scheduleAlarms reads the
 * preference switches and gets the next times from the scheduler classes. It stores those times
 * under the widget keys and sets exact RTC_WAKEUP alarms aimed back at this receiver, with request
 * code and "id" extra 0 for meals and 1 for water. onReceive builds the notification for that id,
 * with action buttons that broadcast to MealWaterReceiver, posts it, and then calls scheduleAlarms
 * again, so each delivery arms the next alarm. The "notifications_meal_later" flag shifts one
 * scheduling pass by 10 minutes and is then reset.
 */
package com.veltezo.meal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.meal.MealScheduler;
import app.meal.WaterReminderScheduler;
import app.meal.db.MealDbHelper;
import model.Meal;

import com.veltezo.meal.ui.main.MainActivity;
import com.veltezo.meal.widget.MealWidget;

import java.util.Calendar;
import java.util.Locale;

@TargetApi(21)
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Reassigned at the start of every onReceive and read only within it.
     */
    private SharedPreferences preferences;

    /**
     * Rebuilds a PendingIntent that matches the meal alarm: same component and request code 0.
     * Intent matching ignores extras, so the missing "id" extra does not stop the match.
     */
    private static void cancelMealAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The same as cancelMealAlarm, but with request code 1, which is the one the water alarm uses.
     */
    private static void cancelWaterAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
        }
        alarmManager.cancel(pendingIntent);
    }


    /**
     * Stored lists use ";" as the separator; a value with no separator gives a one-element array.
     */
    private String[] splitList(String list) {
        return list.split(";");
    }

    private String[] getWaterCounts(SharedPreferences prefs) {
        // The default "150" gives a single entry, so only one water button appears.
        return splitList(prefs.getString("water_count", "150"));
    }

    /**
     * Decides whether the meal notification gets the "later" button. If the next food reminder
     * falls on a different day of the month, it takes the time food_reminder minutes from now
     * (default 10). It returns true when the previous meal before that time is less than an hour
     * earlier. On the same day, it returns true when the next reminder is over an hour away. For
     * example, at 12:00 a reminder at 15:00 gives true and one at 12:40 gives false. Any
     * exception, such as a null meal, is logged and gives false.
     */
    private boolean shouldRemindLater(Context context) {
        WaterReminderScheduler scheduler = new WaterReminderScheduler(context);
        long timeInMillis = scheduler.getFoodReminderTime();
        Calendar now = Calendar.getInstance();
        Calendar nextTime = Calendar.getInstance();
        nextTime.setTimeInMillis(timeInMillis);
        try {
            if (nextTime.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                int notInterval = prefs.getInt("food_reminder", 10);
                Calendar later = Calendar.getInstance();
                later.add(Calendar.MINUTE, notInterval);
                Meal meal = MealDbHelper.getInstance(context).getPreviousMeal(later.getTimeInMillis());
                if (later.getTimeInMillis() - meal.getDate() < DateUtils.HOUR_IN_MILLIS)
                    return true;
            } else {
                if (timeInMillis - now.getTimeInMillis() > DateUtils.HOUR_IN_MILLIS) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the meal and water channels up front, both high importance with the same vibration
     * pattern. Their ids come from R.string.meal and R.string.water, which onReceive also uses as
     * channel id and title, so notifications land in these channels.
     */
    public static void createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.meal);
        String description = context.getString(R.string.meal_notification_text);
        String name = "Meal notification";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(notificationChannel);

        channelId = context.getString(R.string.water);
        description = context.getString(R.string.water_notification_text);
        name = "Water notification";
        importance = NotificationManager.IMPORTANCE_HIGH;
        notificationChannel = new NotificationChannel(channelId, name, importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static void scheduleAlarms(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        PendingIntent pendingIntent;

        // Meal alarms need only the first switch; water alarms need both the second and third.
        // mealLater defaults off and is set elsewhere.
        boolean mealNotifications = preferences.getBoolean("notifications_new_message", true);
        boolean waterNotifications = preferences.getBoolean("notifications_new_message_water", true);
        boolean waterReminder = preferences.getBoolean("water_on", true);
        boolean mealLater = preferences.getBoolean("notifications_meal_later", false);

        if (mealNotifications) {
            if (mealLater) {
                // Snooze case: the meal alarm fires 10 minutes from now instead of at the
                // scheduler's time.
                Calendar now = Calendar.getInstance();
                now.add(Calendar.MINUTE, 10);
                long timeInMillis = now.getTimeInMillis();

                SharedPreferences.Editor editor = preferences.edit();
                // Stores the alarm time minus the food_reminder interval. For example, with the
                // default of 10 minutes, 600000 ms is subtracted, so the widget shows the current
                // time.
                editor.putLong("widget_meal_time", timeInMillis - preferences.getInt("food_reminder", 10) * 60 * 1000L);
                editor.apply();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);

                intent.putExtra("id", 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take
                    // the new extras. Cancelling first drops any pending meal alarm before the new
                    // one is set.
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                alarmManager.cancel(pendingIntent);
                try {
                    // A failure to set the exact alarm is only logged. Since the old alarm was
                    // already cancelled, no meal alarm remains.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                WaterReminderScheduler scheduler = new WaterReminderScheduler(context);
                long timeInMillis = scheduler.getFoodReminderTime();
                SharedPreferences.Editor editor = preferences.edit();
                // Unlike the snooze branch, the widget stores the reminder time unchanged.
                editor.putLong("widget_meal_time", timeInMillis);
                editor.apply();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("id", 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                alarmManager.cancel(pendingIntent);
                try {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With meal notifications off, the alarm is cancelled and 0 is stored, so the widget
            // gets a zero meal time.
            cancelMealAlarm(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("widget_meal_time", 0l);
            editor.apply();
        }

        if (waterNotifications && waterReminder) {
            WaterReminderScheduler scheduler = new WaterReminderScheduler(context);
            long timeInMillis = scheduler.getNextReminder();
            // While the snooze flag is set, the water time is also pushed back 10 minutes, e.g. a
            // 14:00 reminder moves to 14:10.
            if (mealLater) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeInMillis);
                cal.add(Calendar.MINUTE, 10);
                timeInMillis = cal.getTimeInMillis();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("widget_water_time", timeInMillis);
            editor.apply();

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("id", 1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 1 keeps the water PendingIntent separate from the meal one; cancel
                // and FLAG_UPDATE_CURRENT work as in the meal branch.
                pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            alarmManager.cancel(pendingIntent);
            try {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            cancelWaterAlarm(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("widget_water_time", 0l);
            editor.apply();

        }
        // Clearing the flag here means the 10-minute shift applies to this one pass only; the pass
        // triggered by the next delivery uses the regular times.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notifications_meal_later",false);
        editor.apply();
        // The widget refresh runs on a plain background thread and is not awaited.
        new Thread() {
            public void run() {
                updateWidget(context);
            }
        }.start();

    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE to the MealWidget provider with the ids of every placed
     * instance; with none placed, the array is empty.
     */
    private static void updateWidget(Context context) {
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        final ComponentName cn = new ComponentName(context.getApplicationContext(), MealWidget.class);
        int[] appWidgetIds = widgetManager.getAppWidgetIds(cn);
        Intent intent = new Intent(context.getApplicationContext(), MealWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        // Read here so that the meal branch and the pre-O sound settings below can use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        PendingIntent resultPendingIntent;
        // Any id other than 0 takes the water branch, including -1 from an intent without the
        // extra. On pre-O, the sound branch below picks meal settings for every id except 1, so -1
        // there uses the meal sound settings.
        final int id = intent.getIntExtra("id", -1);

        // Tapping either notification opens MainActivity through request code 0.
        final Intent notifIntent = new Intent(context.getApplicationContext(), MainActivity.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(context, 0, notifIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder;
        final String CHANNEL_ID;
        final String name;
        String description;
        final int importance;
        final int notificationManagerId;

        if (id != 0) {
            CHANNEL_ID = context.getString(R.string.water);
            name = context.getString(R.string.water_notification);
            description = context.getString(R.string.water_notification_text);
            importance = NotificationManager.IMPORTANCE_HIGH;
            notificationManagerId = 2;
            mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.logo_transparent_background_white : R.mipmap.ic_launcher)
                    .setContentTitle(CHANNEL_ID)
                    .setContentText(description)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(resultPendingIntent);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Up to three water buttons are built from the stored amounts, one per entry.
            String[] counts = getWaterCounts(prefs);
            String i = prefs.getString("unit_type_water", "0");
            // A missing value is treated as "0", meaning millilitres; a non-numeric value makes
            // parseInt throw.
            int unitType = Integer.parseInt(i != null ? i : "0");
            for (int j = 0; j < counts.length; j++) {
                if (j == 3) //that is, only 3 cups are maximum
                    break;
                Intent mIntent = new Intent(context.getApplicationContext(), MealWaterReceiver.class);
                // A distinct action per button keeps the PendingIntents apart, even though all use
                // request code 0, because intent matching compares actions.
                mIntent.setAction("water" + j);
                PendingIntent piAccept;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    piAccept = PendingIntent.getBroadcast(context.getApplicationContext(),
                            0, mIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    piAccept = PendingIntent.getBroadcast(context.getApplicationContext(),
                            0, mIntent, 0);
                }
                // Unit 0 shows whole millilitres; otherwise ml / 1000 * 33.33 gives ounces to two
                // decimals, e.g. 250 → 8.33 and 150 → 5.00. A non-numeric amount throws here and
                // no notification is posted.
                if (unitType == 0) {
                    mBuilder.addAction(R.mipmap.cup_water,
                            String.format(Locale.getDefault(), "%.0f", Double.valueOf(counts[j])) + " " + context.getText(R.string.water_ml),
                            piAccept);
                } else {
                    double f = Double.parseDouble(counts[j]) / 1000.0 * 33.333333333333;
                    mBuilder.addAction(R.mipmap.cup_water,
                            String.format(Locale.getDefault(), "%.02f", f) + " " + context.getText(R.string.water_oz), piAccept);
                }
            }

        } else {
            // The meal text starts from the resource string, is replaced by the meal's name when
            // it has one, and, if food_calories is on, gets the comment and non-zero calories
            // added as extra lines.
            MealScheduler mealScheduler = new MealScheduler(context.getApplicationContext());
            Meal meal = mealScheduler.getMealAroundNow();
            CHANNEL_ID = context.getString(R.string.meal);
            name = context.getString(R.string.meal_notification);
            description = context.getString(R.string.meal_notification_text);
            if (meal != null && meal.getName() != null && !meal.getName().equals("")) {
                description = meal.getName();
            }
            if (preferences.getBoolean("food_calories", true) && meal != null) {
                if (meal.getComment() != null && !meal.getComment().equals(""))
                    description += "\n" + meal.getComment();
                if (meal.getCalories() != 0)
                    description += "\n" + context.getString(R.string.list_meal_calories, meal.getCalories());
            }
            importance = NotificationManager.IMPORTANCE_HIGH;
            notificationManagerId = 1;
            // Two buttons with actions "meal" and "meal_later"; they differ only by action, which
            // keeps their PendingIntents distinct under request code 0.
            Intent acceptIntent = new Intent(context.getApplicationContext(), MealWaterReceiver.class);
            acceptIntent.setAction("meal");
            PendingIntent piAccept;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                piAccept = PendingIntent.getBroadcast(context.getApplicationContext(),
                        0, acceptIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                piAccept = PendingIntent.getBroadcast(context.getApplicationContext(),
                        0, acceptIntent, 0);
            }

            Intent acceptIntentL = new Intent(context.getApplicationContext(), MealWaterReceiver.class);
            acceptIntentL.setAction("meal_later");
            PendingIntent piAcceptL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                piAcceptL = PendingIntent.getBroadcast(context.getApplicationContext(),
                        0, acceptIntentL, PendingIntent.FLAG_IMMUTABLE);
            } else {
                piAcceptL = PendingIntent.getBroadcast(context.getApplicationContext(),
                        0, acceptIntentL, 0);
            }
            // BigTextStyle lets the multi-line description show in full when the notification is
            // expanded.
            mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.logo_transparent_background_white : R.mipmap.ic_launcher)
                    .setContentTitle(CHANNEL_ID)
                    .setContentText(description)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(description))
                    .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(resultPendingIntent)
                    .addAction(R.mipmap.food_variant, context.getString(R.string.notification_meal_ok),
                            piAccept);
            // The later button is added only when shouldRemindLater allows it.
            if (shouldRemindLater(context)) {
                mBuilder.addAction(0, context.getString(R.string.notification_later),
                        piAcceptL);
            }

        }

        //creating the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and up, sound and vibration belong to the channel. A channel is created only
            // when it is missing, so its description is the text of the first notification that
            // needed it.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationChannel.setDescription(description);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } else if (id != 1) { //meal notification - customize notification bell on older versions of Android
            boolean vibrate = preferences.getBoolean("notifications_new_message_vibrate", true);
            String ringtoneString = preferences.getString("notifications_new_message_ringtone", "notification");
            // An empty ringtone value means no sound is set; "notification" means the system
            // default sound.
            if (!(ringtoneString).equals("")) {
                Uri alarmSound;
                if ((ringtoneString).equals("notification")) {
                    alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    try {
                        alarmSound = Uri.parse(ringtoneString);
                    } catch (Exception e) {
                        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    }
                }
                // System UI plays the sound, so it is given read access to the chosen URI.
                context.grantUriPermission("com.android.systemui", alarmSound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mBuilder.setSound(alarmSound);
            }
            if (vibrate) {
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else {
                // A one-element zero pattern turns off vibration for this notification.
                mBuilder.setVibrate(new long[]{0L});
            }
        } else { //water notification - customize notification bell on older versions of Android
            boolean vibrate = preferences.getBoolean("notifications_new_message_vibrate_water", true);
            String ringtoneString = preferences.getString("notifications_new_message_ringtone_water", "notification");
            if (!(ringtoneString).equals("")) {
                Uri alarmSound;
                if ((ringtoneString).equals("notification")) {
                    alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    // The default is assigned first, so a parse failure still leaves a usable URI.
                    alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    try {
                        alarmSound = Uri.parse(ringtoneString);
                    } catch (Exception e) {
                    }
                }
                context.grantUriPermission("com.android.systemui", alarmSound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mBuilder.setSound(alarmSound);
            }
            if (vibrate) {
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else {
                mBuilder.setVibrate(new long[]{0L});
            }
        }

        //notify
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context.getApplicationContext());
        // Without the notification permission, it returns before posting. This also skips the
        // rescheduling below, so this delivery arms no further alarm.
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixed ids 1 for meals and 2 for water make each new notification replace the previous
        // one of its kind.
        notificationManager.notify(notificationManagerId, mBuilder.build());

        //schedule next alarm
        new Thread() {
            public void run() {
                scheduleAlarms(context);
            }
        }.start();
    }


}
