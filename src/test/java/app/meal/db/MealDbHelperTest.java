/*
 * Robolectric tests of MealDbHelper against a freshly reset database. A fresh install and an
 * upgrade from a hand-built version 1 file must both reach schema version 10 with every expected
 * table and column. The remaining tests write meals, day counts, templates with their day
 * settings, wake-up times, water and weight through the helper and check that the values read back
 * unchanged. The helper is the shared instance from getInstance, and the upgrade test writes the
 * old file before the helper first opens it.
 */
package app.meal.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.DailySummary;
import model.DaySchedule;
import model.DayValue;
import model.BodyValue;
import model.Meal;
import model.MealTemplate;
import model.WakeupTime;
import model.WakeupLog;
import model.WeightRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class MealDbHelperTest {
    private Context context;
    private MealDbHelper db;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
        db = MealDbHelper.getInstance(context);
    }

    private static List<String> columns(SQLiteDatabase database, String table) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor c = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void freshInstallCreatesAllTablesAtVersion10() {
        // Nothing exists on disk yet, so this first open creates the schema, whose version must
        // read 10.
        SQLiteDatabase database = db.getWritableDatabase();
        assertEquals(10, database.getVersion());
        String[] tables = {"weight", "wakeup", "meal", "wakeup_log", "water_log", "meal_success", "meal_log",
                "weight_log", "meal_day_count", "meal_templates", "meal_templates_temp", "meal_templates_day",
                "meal_templates_day_temp", "water_off_log", "meal_per_day"};
        for (String table : tables) {
            // The table name is the assert message, so a failure names the missing table.
            assertFalse(table, columns(database, table).isEmpty());
        }
    }

    @Test
    public void upgradeFromVersion1ReachesTheCurrentSchema() {
        // Written straight to the path of meal.db before the helper opens it, so the helper's next
        // open finds an old file to upgrade rather than an empty one to create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("meal.db"), null);
        old.execSQL("CREATE TABLE weight (_id INTEGER PRIMARY KEY AUTOINCREMENT, weight REAL, date_weight INTEGER)");
        old.execSQL("CREATE TABLE wakeup (_id INTEGER PRIMARY KEY AUTOINCREMENT, dayOfWeek INTEGER, hour INTEGER, minutes INTEGER)");
        old.execSQL("CREATE TABLE meal (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, date_meal INTEGER, count REAL DEFAULT 0, mine INTEGER DEFAULT 0)");
        old.execSQL("CREATE TABLE wakeup_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, day STRING, day_of_week INTEGER, hour INTEGER, minutes INTEGER, recount INTEGER)");
        old.execSQL("CREATE TABLE water_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, water REAL DEFAULT 0, date_water STRING)");
        old.execSQL("CREATE TABLE meal_success (_id INTEGER PRIMARY KEY AUTOINCREMENT, date_meal STRING)");
        old.execSQL("CREATE TABLE meal_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, date_meal STRING)");
        // The first row gets _id 1 under AUTOINCREMENT; getMealById(1) at the end checks that its
        // type 1 survives the upgrade.
        old.execSQL("INSERT INTO meal (type, date_meal, count, mine) VALUES (1, 1000, 0, 2)");
        // The stored version of 1 is what the helper compares with 10 to run every step from 1
        // upward.
        old.setVersion(1);
        // Closed so the helper opens the file itself.
        old.close();

        SQLiteDatabase database = db.getWritableDatabase();
        assertEquals(10, database.getVersion());
        // Columns and tables checked here are absent from the version 1 schema above, so they
        // prove the later upgrade steps ran.
        assertTrue(columns(database, "meal").containsAll(List.of("name", "comment", "calories")));
        assertTrue(columns(database, "meal_templates_day").containsAll(List.of("strong", "water_time", "minute_end")));
        assertTrue(columns(database, "meal_templates_temp").containsAll(List.of("name", "comment", "calories")));
        assertTrue(columns(database, "meal_day_count").contains("calories"));
        assertFalse(columns(database, "meal_per_day").isEmpty());
        assertEquals(1, db.getMealById(1).getType());
    }

    @Test
    public void mealRoundTrip() {
        Meal meal = new Meal(1, 5000L);
        meal.setStatus(2);
        meal.setName("Lunch");
        meal.setComment("soup");
        meal.setCalories(450);
        int id = db.insertMeal(meal);

        Meal read = db.getMealById(id);
        assertEquals(5000L, read.getDate());
        assertEquals(2, read.getStatus());
        assertEquals("Lunch", read.getName());
        assertEquals("soup", read.getComment());
        assertEquals(450, read.getCalories());
        // The single meal at 5000 is found both as the previous meal before 6000 and as the next
        // meal after 4000.
        assertEquals(id, db.getPreviousMeal(6000L).getId());
        assertEquals(id, db.getNextMeal(4000L).getId());

        db.deleteMeal(id);
        // After deletion the lookup returns a Meal whose id is 0 instead of null.
        assertEquals(0, db.getMealById(id).getId());
    }

    @Test
    public void dayCountRoundTrip() {
        DailySummary summary = new DailySummary();
        summary.setDateMeal("2026-12-16");
        summary.setCountPlan(5);
        summary.setCountSuccess(3);
        summary.setCalories(1800);
        // No row exists yet for that date, so this call inserts one.
        db.updateMealDay(summary);

        DailySummary read = db.getMealDay("2026-12-16");
        assertEquals(5, read.getCountPlan());
        assertEquals(3, read.getCountSuccess());
        assertEquals(1800, read.getCalories());
    }

    @Test
    public void templateWithDaySettingsRoundTrip() {
        MealTemplate template = new MealTemplate();
        template.setHour(8);
        template.setMinute(30);
        template.setHourMin("08:30");
        template.setName("Breakfast");
        // Stored under template id 3, the same id getTemplateMeals reads it back with.
        db.insertTemplateMeal(template, 3);
        List<MealTemplate> read = db.getTemplateMeals(3);
        assertEquals(1, read.size());
        assertEquals("Breakfast", read.get(0).getName());
        assertEquals(30, read.get(0).getMinute());

        DaySchedule day = new DaySchedule();
        day.setDayOfWeek(4);
        day.setStrong(true);
        day.setHourBegin(7);
        day.setHourEnd(21);
        // Links template 3 to weekday 4; the link reads back both ways, getTemplateForDay(4)
        // giving 3 and getTemplateDayByTemplate(3) giving the day with its strong flag and end
        // hour.
        db.saveTemplateDay(3, day);
        assertEquals(3, db.getTemplateForDay(4));
        DaySchedule byTemplate = db.getTemplateDayByTemplate(3);
        assertEquals(4, byTemplate.getDayOfWeek());
        assertTrue(byTemplate.isStrong());
        assertEquals(21, byTemplate.getHourEnd());
    }

    @Test
    public void wakeUpTimesRoundTrip() {
        WakeupTime weekday = new WakeupTime();
        weekday.setDayOfWeek(2);
        weekday.setHour(6);
        weekday.setMinutes(15);
        db.insertWakeUp(weekday);
        assertTrue(db.hasWakeUps());
        assertEquals(15, db.getWakeUp(2).getMinutes());

        WakeupLog dated = new WakeupLog();
        dated.setDay("2026-12-17");
        dated.setDayOfWeek(5);
        dated.setHour(9);
        dated.setMinutes(40);
        // A wake-up keyed by its yyyy-MM-dd string, stored apart from the weekday times and read
        // back as a WakeupTime.
        db.saveWakeUpLogByDay(dated);
        WakeupTime read = db.getWakeUpLogByDay("2026-12-17");
        assertEquals(9, read.getHour());
        assertEquals(40, read.getMinutes());
    }

    @Test
    public void waterRoundTrip() {
        DayValue value = new DayValue();
        value.setDate("2026-12-16");
        value.setWater(62.5);
        db.saveDayValue(value);
        // Doubles are compared with a 0.001 tolerance.
        assertEquals(62.5, db.getDayValue("2026-12-16").getWater(), 0.001);
    }

    @Test
    public void weightAndWeightLogRoundTrip() {
        db.insertWeight(new WeightRecord(81.5, "2026-12-15"));
        db.insertWeight(new WeightRecord(80.9, "2026-12-16"));
        // getMaxDateWeight returns the entry with the later date, 80.9, not the larger weight
        // 81.5.
        assertEquals(2, db.countWeightEntries());
        assertEquals(80.9, db.getMaxDateWeight().getWeight(), 0.001);
        assertEquals(81.5, db.getWeightByDate("2026-12-15").getWeight(), 0.001);

        // Both values share a date but differ in type, 0 and 1; getBodyValue selects by date and
        // type, and type 0's latest value is 75 even though 180 was saved after it.
        db.saveBodyValue(new BodyValue(75, "2026-12-16", 0));
        db.saveBodyValue(new BodyValue(180, "2026-12-16", 1));
        assertEquals(180, db.getBodyValue("2026-12-16", 1).getValue(), 0.001);
        assertEquals(75, db.getLatestBodyValueOfType(0).getValue(), 0.001);
    }
}
