/*
 * A JUnit rule. Before each test, it shifts the default time zone so that the local clock reads
 * the requested hour and minute, resets the database helper, and prepares preferences,
 * permissions, default meals, the default record and notification channels. After the test, it
 * waits for the app's threads and restores the zone. The static helpers poll the main looper, step
 * animations, compute times, and find the alarms and notifications the shadows recorded.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.meal.MealPlanStore;
import app.meal.MealScheduler;
import app.meal.db.MealDbHelper;

import com.veltezo.meal.AlarmReceiver;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The app as its first start leaves it (MealPresenter.checkFirstRun), notifications allowed, at a
 * chosen local time of day set through the time zone, so plans and reminders don't depend on the
 * hour the test runs. The app's plain threads end after each test, before the next fresh app.
 */
public final class Host extends ExternalResource {
    /**
     * Read when the class loads, before any before() changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private final int hour;
    private final int minute;
    public Application app;
    /**
     * Set in before(), so they are null until the rule has run.
     */
    public SharedPreferences prefs;

    public Host(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void before() throws Throwable {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The offset in minutes from the current UTC time to the wanted local time, folded into
        // −720..719. For example, at UTC 20:00 (1200) with a target of 06:10 (370): floorMod(370 −
        // 1200 + 720, 1440) − 720 = 610, giving GMT+10:10. Seconds are not adjusted.
        int offset = Math.floorMod(hour * 60 + minute - now + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // The zone is set first, so the app and the helpers created below work in the shifted
        // local time.
        Fresh.database();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new MealPlanStore(app).initDefaultMeals();
        new MealScheduler(app, MealDbHelper.getInstance(app)).addDefaultRecord();
        AlarmReceiver.createNotificationChannels(app);
    }

    @Override
    protected void after() {
        try {
            // settle fails by assertion when threads do not end; the finally block restores the
            // zone even then.
            settle();
        } finally {
            TimeZone.setDefault(ZONE);
        }
    }

    /** Waits for the plain threads the app started to end. */
    public static void settle() {
        // Threads are recognised by the "Thread-" prefix that Java gives unnamed threads; a thread
        // with its own name is not waited for.
        until("app threads ended", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().startsWith("Thread-")));
    }

    /** Waits up to 5 s for the effect of the app's threads, running the main looper. */
    public static void until(String what, BooleanSupplier condition) {
        // Checks once right after idling, then every 20 ms (20,000,000 ns), for up to 5000 ms, and
        // fails with the message what.
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = condition.getAsBoolean();
        while (!met && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** Lets animations run: frames of 50 ms, each drawn, as on a screen. */
    public static void drawFrames(Activity activity, int frames) {
        for (int i = 0; i < frames; i++) {
            // idleFor moves the looper clock 50 ms and runs what falls due; drawing the decor view
            // then advances animations driven by drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    /** Today, days on, at hour:minute sharp. */
    public static long today(int days, int hour, int minute) {
        // Uses the default zone, which under this rule is the shifted one. The days are added
        // before the hour and minute are set.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** Days on to a Monday at least two days away: a weekday not planned yet. */
    public static int futureMonday() {
        // The result is always between 2 and 8. On a Saturday (7): floorMod(2 − 7 − 2, 7) = 0,
        // giving 2. On a Sunday (1): floorMod(−1, 7) = 6, giving 8, because the next day is too
        // close.
        return 2 + Math.floorMod(Calendar.MONDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2, 7);
    }

    /** The alarm of this request code (0 meal, 1 water), or null. */
    public static ScheduledAlarm alarm(int requestCode) {
        Context app = RuntimeEnvironment.getApplication();
        // Returns the first scheduled alarm whose PendingIntent was made with the given request
        // code.
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    public static Notification notification(int id) {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The text of the notification posted under this id, or null. */
    public static String text(int id) {
        Notification posted = notification(id);
        return posted == null ? null : posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
