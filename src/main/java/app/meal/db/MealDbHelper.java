/*
 * Gives the app one shared SQLite file, meal.db at schema version 10, and routes every read and
 * write to a per-table DAO. Each public method asks SQLiteOpenHelper for a handle and passes it,
 * with its arguments, to a single DAO call whose result it returns unchanged. The first handle
 * request opens the file and runs onCreate for a new file, onUpgrade for an older version or
 * onDowngrade for a newer one. Those schema steps therefore finish before any DAO query runs. The
 * DAOs are built once in the constructor, and they supply both the queries and the SQL that those
 * callbacks execute.
 */
package app.meal.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.DailySummary;
import model.DayRecord;
import model.DaySchedule;
import model.DayValue;
import model.BodyValue;
import model.WaterSwitch;
import model.Meal;
import model.MealTemplate;
import model.WakeupTime;
import model.WakeupLog;
import model.WeightRecord;

import java.util.List;

public class MealDbHelper extends SQLiteOpenHelper {

    /**
     * Process-wide singleton that getInstance sets lazily; every caller shares this helper and the
     * connection SQLiteOpenHelper caches inside it.
     */
    private static MealDbHelper instance;

    /**
     * One DAO per table, each built once in the constructor and handed a database on each call.
     * Draft methods go to the fields whose names contain Temp, and template methods go to the
     * others.
     */
    private final WeightDao weightDao;
    private final WaterLogTable waterLogDao;
    private final WakeupTable wakeupDao;
    private final WakeupLogTable wakeupLogDao;
    private final MealDao mealDao;
    private final MealSuccessDao mealSuccessDao;
    private final MealLogDao mealLogDao;
    private final WeightLogDao weightLogDao;
    private final MealDayCountDao mealDayCountDao;
    private final MealTemplateDao mealTemplateDao;
    private final MealTemplateTable mealTemplateTempDao;
    private final MealTemplateDayDao mealTemplateDayDao;
    private final MealTemplateDayTempDao mealTemplateDayTempDao;
    private final WaterOffLogTable waterOffLogDao;
    private final MealPerDayDao mealPerDayDao;

    /**
     * Private, so getInstance is the only way to get a helper. A null factory keeps the default
     * cursors. SQLiteOpenHelper compares version 10 with the version stored in the file to choose
     * between onCreate, onUpgrade and onDowngrade.
     */
    private MealDbHelper(Context context) {
        super(context, "meal.db", null, 10);
        weightDao = new WeightDao();
        waterLogDao = new WaterLogTable();
        wakeupDao = new WakeupTable();
        wakeupLogDao = new WakeupLogTable();
        mealDao = new MealDao();
        mealSuccessDao = new MealSuccessDao();
        mealLogDao = new MealLogDao();
        weightLogDao = new WeightLogDao();
        mealDayCountDao = new MealDayCountDao();
        mealTemplateDao = new MealTemplateDao();
        mealTemplateTempDao = new MealTemplateTable();
        mealTemplateDayDao = new MealTemplateDayDao();
        mealTemplateDayTempDao = new MealTemplateDayTempDao();
        waterOffLogDao = new WaterOffLogTable();
        mealPerDayDao = new MealPerDayDao();
    }

    /**
     * Synchronized so that two threads making the first call together cannot build two helpers.
     * Only the application context is kept, so the singleton holds no Activity that was passed in.
     */
    public static synchronized MealDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MealDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Like every wrapper here, requests a handle on each call. After the first open,
     * SQLiteOpenHelper returns its cached database, so the repeated requests do not reopen the
     * file.
     */
    public void insertWeight(WeightRecord weightRecord) {
        SQLiteDatabase db = getWritableDatabase();
        weightDao.insert(weightRecord, db);
    }

    /**
     * Never returns null: when meal_day_count has no row for dateMeal, this is a fresh
     * DailySummary with no fields set.
     */
    public DailySummary getMealDay(String dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDayCountDao.getMealDayCount(db, dateMeal);
    }

    /**
     * Returns whatever int the draft-day DAO's insert produces.
     */
    public int insertDraftDay(DaySchedule daySchedule) {
        SQLiteDatabase db = getWritableDatabase();
        return mealTemplateDayTempDao.insert(db, daySchedule);
    }

    public void saveBodyValue(BodyValue bodyValue) {
        SQLiteDatabase db = getWritableDatabase();
        weightLogDao.insert(bodyValue, db);
    }

    /**
     * Requests the writable handle for this list read. SQLiteOpenHelper normally gives both
     * getters the same open database, so the query sees the same data either way.
     */
    public List getMealsOfType(long startDate, long endDate, int type) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.listMealsByType(db, startDate, endDate, type);
    }

    /**
     * Returns the DAO's int result for the range, on the writable handle.
     */
    public int countAndMarkMine(long startDate, long endDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.countAndMarkMine(db, startDate, endDate);
    }

    /**
     * The success-day reads, namely this count, getLongestStreak and getSuccessDates, all come
     * straight from mealSuccessDao. saveSuccessDay and deleteSuccessDay write that same table.
     */
    public int countSuccessDays() {
        SQLiteDatabase db = getReadableDatabase();
        return mealSuccessDao.countAll(db);
    }

    /**
     * Day records live in their own table behind mealPerDayDao. This method,
     * getLatestDayRecordBefore, hasDayRecord, insertDayRecord and deleteDayRecord all go through
     * that DAO.
     */
    public DayRecord getDayRecord(String dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealPerDayDao.getByDate(db, dateMeal);
    }

    /**
     * The wakeup log is written through two different replace calls of one DAO, keyed by day of
     * week here and by day in saveWakeUpLogByDay. It is read back through the matching
     * getWakeUpLogByDay and getWakeUpLogByDayOfWeek.
     */
    public void saveWakeUpLogByDayOfWeek(WakeupLog wakeupLog) {
        SQLiteDatabase db = getWritableDatabase();
        wakeupLogDao.replaceByDayOfWeek(db, wakeupLog);
    }

    public DayRecord getLatestDayRecordBefore(String dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealPerDayDao.getLatestBeforeDate(db, dateMeal);
    }

    /**
     * Wakeup settings go to wakeupDao, a separate DAO from the wakeup log. This method,
     * insertWakeUp, getWakeUp and hasWakeUps all use it.
     */
    public void updateWakeUp(WakeupTime wakeupTime) {
        SQLiteDatabase db = getWritableDatabase();
        wakeupDao.update(db, wakeupTime);
    }

    public List getMealsInRange(long startDate, long endDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.listMealsInRange(db, startDate, endDate);
    }

    public void saveWakeUpLogByDay(WakeupLog wakeupLog) {
        SQLiteDatabase db = getWritableDatabase();
        wakeupLogDao.replaceByDay(db, wakeupLog);
    }

    /**
     * Passes the range bounds and date unchanged on the writable handle. extractMealBetween takes
     * the same three arguments but calls a different DAO method.
     */
    public Meal findMealBetween(long startDate, long endDate, long date) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.findMealBetween(db, startDate, endDate, date);
    }

    public void insertWakeUp(WakeupTime wakeupTime) {
        SQLiteDatabase db = getWritableDatabase();
        wakeupDao.insert(db, wakeupTime);
    }

    public WeightRecord getEarliestWeight() {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getEarliest(db);
    }

    public void updateMeal(Meal meal) {
        SQLiteDatabase db = getWritableDatabase();
        mealDao.updateMeal(meal, db);
    }

    public int getLongestStreak() {
        SQLiteDatabase db = getReadableDatabase();
        return mealSuccessDao.getLongestStreak(db);
    }

    /**
     * Searches forward from dateMeal with the DAO's type-1 query. getPreviousMeal searches
     * backward with the same type, and getPreviousWater searches backward with the type-0 query.
     */
    public Meal getNextMeal(long dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getNextMealOfType1(db, dateMeal);
    }

    /**
     * The status argument fills the DAO's mine parameter.
     */
    public void updateMealDateAndStatus(int id, long date, int status) {
        SQLiteDatabase db = getWritableDatabase();
        mealDao.updateDateAndMine(db, id, date, status);
    }

    public int countMealsInRange(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.countMealsInRange(db, startDate, endDate);
    }

    /**
     * Takes its bounds as strings, unlike the long bounds of the meal queries, and passes them on
     * as given.
     */
    public List getWeightsBetween(String start, String end) {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getBetween(db, start, end);
    }

    public void updateDraftDay(DaySchedule daySchedule) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDayTempDao.update(db, daySchedule);
    }

    public void deleteDraftDay(int dayOfWeek) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDayTempDao.deleteByDayOfWeek(db, dayOfWeek);
    }

    /**
     * The int type is turned into its decimal string, so 3 becomes "3", because weightLogDao takes
     * the type as a String. getBodyValue, getBodyValuesOfType and getLatestBodyValueOfType convert
     * it the same way.
     */
    public List getBodyValues(int type, String startDate, String endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.getByTypeBetween(db, String.valueOf(type), startDate, endDate);
    }

    /**
     * Draft meal edits each change one row of the draft meal table, found by id. Calories and
     * comment go together here, while time and name have their own methods.
     */
    public void updateDraftMealCaloriesAndComment(int calories, String comment, int id) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.updateCaloriesAndComment(db, calories, comment, id);
    }

    public List getEatenMealsOfType(long startDate, long endDate, int type) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.listMineMealsByType(db, startDate, endDate, type);
    }

    public void updateDraftMealTime(MealTemplate mealTemplate, int _id) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.updateTime(db, mealTemplate, _id);
    }

    /**
     * Returns the draft meals stored under one template number. getTemplateMeals is the same read
     * on the template table.
     */
    public List getDraftMeals(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateTempDao.loadByTemplate(db, template);
    }

    public void updateDraftMealName(String name, int _id) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.updateName(db, name, _id);
    }

    /**
     * Deletes from the template meal table. deleteDraftMeals does the same on the draft table, so
     * clearing both takes both calls.
     */
    public void deleteTemplateMeals(int template) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDao.deleteByTemplate(db, template);
    }

    public DaySchedule getDraftDay(int dayOfWeek) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayTempDao.getByDayOfWeek(db, dayOfWeek);
    }

    public void updateWeight(WeightRecord weightRecord) {
        SQLiteDatabase db = getWritableDatabase();
        weightDao.update(weightRecord, db);
    }


    /**
     * Returns the int id that the DAO finds for the hour-minute string within the template.
     */
    public int findDraftMealId(String hourMin, int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateTempDao.findIdByHourMinAndTemplate(db, hourMin, template);
    }

    public void updateBodyValue(BodyValue bodyValue) {
        SQLiteDatabase db = getWritableDatabase();
        weightLogDao.update(bodyValue, db);
    }

    /**
     * Clears only the draft meal table. deleteAllDraftDays clears the draft day table separately.
     */
    public void deleteAllDraftMeals() {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.deleteAll(db);
    }

    public List getTemplateMeals(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDao.getByTemplate(db, template);
    }

    /**
     * Looks the day row up by template number through the DAO's getFirstByTemplate, rather than by
     * day of week as getTemplateDay does.
     */
    public DaySchedule getTemplateDayByTemplate(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayDao.getFirstByTemplate(db, template);
    }

    public DaySchedule getTemplateDay(int dayOfWeek) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayDao.getByDayOfWeek(db, dayOfWeek);
    }

    public MealTemplate getTemplateMeal(int id) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDao.getById(db, id);
    }

    /**
     * Loads by day of week, passing day to loadByDayOfWeek, and requests the writable handle.
     */
    public WakeupTime getWakeUp(int day) {
        SQLiteDatabase db = getWritableDatabase();
        return wakeupDao.loadByDayOfWeek(db, day);
    }

    public WakeupTime getWakeUpLogByDay(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return wakeupLogDao.loadByDay(db, date);
    }

    public void deleteAllDraftDays() {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDayTempDao.deleteAll(db);
    }

    public WakeupTime getWakeUpLogByDayOfWeek(int day) {
        SQLiteDatabase db = getReadableDatabase();
        return wakeupLogDao.loadByDayOfWeek(db, day);
    }

    public void deleteDraftMeals(int template) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.deleteByTemplate(db, template);
    }

    /**
     * Per-date values are read through waterLogDao, and saveDayValue writes them back with its
     * upsert.
     */
    public DayValue getDayValue(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return waterLogDao.loadByDate(db, date);
    }

    public void deleteTemplateDay(int dayOfWeek) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDayDao.deleteByDayOfWeek(db, dayOfWeek);
    }

    /**
     * The water-off log can be read for an exact date here or for the latest entry before a date
     * in getLatestWaterOffLogBefore. It is written by insertWaterOffLog and deleteWaterOffLog.
     */
    public WaterSwitch getWaterOffLog(String dateBegin) {
        SQLiteDatabase db = getReadableDatabase();
        return waterOffLogDao.loadByDate(db, dateBegin);
    }

    public WaterSwitch getLatestWaterOffLogBefore(String dateBegin) {
        SQLiteDatabase db = getReadableDatabase();
        return waterOffLogDao.loadLatestBefore(db, dateBegin);
    }

    public int countWeightEntries() {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.count(db);
    }

    public BodyValue getBodyValue(String date, int type) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.getByDateAndType(db, date, String.valueOf(type));
    }

    /**
     * Returns the int that mealDao.insertMeal produces.
     */
    public int insertMeal(Meal meal) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.insertMeal(meal, db);
    }

    public void deleteDraftMeal(int id) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.deleteById(db, id);
    }

    public WeightRecord getWeightByDate(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getByDate(db, date);
    }

    public void updateMealDay(DailySummary mealDayCount) {
        SQLiteDatabase db = getWritableDatabase();
        mealDayCountDao.replaceMealDayCount(db, mealDayCount);
    }

    public List getAllWeights() {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getAll(db);
    }

    public boolean isDraftMealSet(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateTempDao.existsTemplate(db, template);
    }

    public List getBodyValuesOfType(int type) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.getAllByType(db, String.valueOf(type));
    }

    public boolean hasTemplateDay(int dayOfWeek) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayDao.existsByDayOfWeek(db, dayOfWeek);
    }

    public void saveMealLog(String date) {
        SQLiteDatabase db = getWritableDatabase();
        mealLogDao.replaceMealLog(db, date);
    }

    /**
     * Answers through mealDao.hasMealTypeTen, on the writable handle.
     */
    public boolean hasSeedRecord() {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.hasMealTypeTen(db);
    }

    /**
     * Requests the writable handle for this boolean check.
     */
    public boolean hasMealBefore(long dateBegin) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.hasMealBefore(db, dateBegin);
    }

    public boolean hasMealLog(String dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealLogDao.hasMealLog(db, dateMeal);
    }

    /**
     * Looks backward from date with the type-1 query, the counterpart of getNextMeal.
     */
    public Meal getPreviousMeal(long date) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getPreviousMealOfType1(db, date);
    }

    public boolean hasDayRecord(String dateMeal) {
        SQLiteDatabase db = getReadableDatabase();
        return mealPerDayDao.existsByDate(db, dateMeal);
    }

    /**
     * Runs the same query as isDraftMealSet, so both give the same answer for one template.
     */
    public boolean hasDraftMeals(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateTempDao.existsTemplate(db, template);
    }

    /**
     * Looks backward from date with the type-0 query, which is the only difference from
     * getPreviousMeal.
     */
    public Meal getPreviousWater(long date) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getPreviousMealOfType0(db, date);
    }

    public boolean hasDraftDay(int dayOfWeek) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayTempDao.existsByDayOfWeek(db, dayOfWeek);
    }

    public List getSuccessDates() {
        SQLiteDatabase db = getReadableDatabase();
        return mealSuccessDao.getAllDates(db);
    }

    public boolean hasTemplateMeals(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDao.existsByTemplate(db, template);
    }

    /**
     * Returns the DAO's int template number for the given day of week.
     */
    public int getTemplateForDay(int dayOfWeek) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayDao.getTemplateForDay(db, dayOfWeek);
    }

    public boolean hasTemplateDayForTemplate(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateDayDao.existsByTemplate(db, template);
    }

    public void insertDayRecord(DayRecord dayRecord) {
        SQLiteDatabase db = getWritableDatabase();
        mealPerDayDao.insert(db, dayRecord);
    }

    public Meal getEarliestMealInRange(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getEarliestMealInRange(db, startDate, endDate);
    }

    /**
     * Requests the writable handle and passes kind through unchanged.
     */
    public boolean hasMealOfKind(long startDate, long endDate, int kind) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.hasMealOfKind(db, startDate, endDate, kind);
    }

    /**
     * Returns the DAO's long date, with no range applied.
     */
    public long getEarliestMealDate() {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.getEarliestDate(db);
    }

    public boolean hasEatenMealInRange(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.hasMineMealInRange(db, startDate, endDate);
    }

    /**
     * Returns the earliest meal time in the range. getLastMealTime is its latest counterpart,
     * while getFirstWaterTime and getLastWaterTime use the DAO's Other variants over the same kind
     * of range.
     */
    public long getFirstMealTime(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getEarliestDateInRange(db, startDate, endDate);
    }

    public boolean hasWakeUps() {
        SQLiteDatabase db = getReadableDatabase();
        return wakeupDao.exists(db);
    }

    /**
     * SQLiteOpenHelper runs this only for a file with no schema yet, inside a transaction, and
     * then records version 10, so onUpgrade does not follow it. Every table is built from its
     * DAO's current create statement, so meal_day_count already has calories. A failing statement
     * is printed and rethrown, which rolls back the whole create.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(weightDao.getCreateSql());
            sqLiteDatabase.execSQL(wakeupDao.createTableSql());
            sqLiteDatabase.execSQL(mealDao.getCreateTableSql());
            sqLiteDatabase.execSQL(wakeupLogDao.createTableSql());
            sqLiteDatabase.execSQL(waterLogDao.createTableSql());
            sqLiteDatabase.execSQL(mealSuccessDao.createTableSql());
            sqLiteDatabase.execSQL(mealLogDao.createTableSql());
            sqLiteDatabase.execSQL(weightLogDao.getCreateSql());
            sqLiteDatabase.execSQL(mealDayCountDao.createTableSql());
            sqLiteDatabase.execSQL(mealTemplateDao.createTableSql());
            sqLiteDatabase.execSQL(mealTemplateTempDao.createTableSql());
            sqLiteDatabase.execSQL(mealTemplateDayDao.createTableSql());
            sqLiteDatabase.execSQL(mealTemplateDayDao.createTableSql());
            sqLiteDatabase.execSQL(mealTemplateDayTempDao.createTableSql());
            sqLiteDatabase.execSQL(waterOffLogDao.createTableSql());
            sqLiteDatabase.execSQL(mealPerDayDao.createTableSql());
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Replaces SQLiteOpenHelper's default, which throws when the file is newer than 10. onUpgrade
     * has no case above 9, so a file at 12 falls to default, no SQL runs, and the helper then
     * records version 10.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Migrations run in the same transaction as the version change. A failing statement rolls back
     * every step of this upgrade and leaves the old version for the next open to retry. Example: a
     * version-6 file runs cases 6 to 9, creating the water_off_log and meal_per_day tables and
     * then adding the columns of cases 8 and 9.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each case falls through so that all later migrations are applied too.
        switch (oldVersion) {
            // Example from version 2: case 2 creates meal_day_count with calories and case 3
            // creates the template tables. Case 4 adds only meal.name, case 5 only creates the
            // draft day table, and cases 6 and 7 create their tables. Case 8 adds the two meal
            // columns but skips meal_day_count.calories, and case 9 adds nothing.
            case 1:
                sqLiteDatabase.execSQL(weightLogDao.getCreateSql());
            case 2:
                sqLiteDatabase.execSQL(mealDayCountDao.createTableSql());
            case 3:
                sqLiteDatabase.execSQL(mealTemplateDao.createTableSql());
                sqLiteDatabase.execSQL(mealTemplateTempDao.createTableSql());
                sqLiteDatabase.execSQL(mealTemplateDayDao.createTableSql());
            case 4:
                // Only an upgrade starting at exactly 4 adds the name columns. Starting lower,
                // case 3 has just built both template tables from their current create statements,
                // and starting at 5 or later skips case 4 entirely.
                if (oldVersion == 4) {
                    sqLiteDatabase.execSQL(mealTemplateDao.addNameColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateTempDao.addNameColumnSql());
                }
                // Adds the meal table's name column for every start from 1 to 4.
                sqLiteDatabase.execSQL(mealDao.getAddNameColumnSql());
            case 5:
                // From 1 to 3, case 3 has just created meal_templates_day with these columns.
                if (oldVersion > 3) {
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addStrongColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addWaterTimeColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addHourBeginColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addMinuteBeginColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addHourEndColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDayDao.addMinuteEndColumnSql());
                }
                // Creates the draft day table for every start from 1 to 5.
                sqLiteDatabase.execSQL(mealTemplateDayTempDao.createTableSql());
            case 6:
                sqLiteDatabase.execSQL(waterOffLogDao.createTableSql());
            case 7:
                sqLiteDatabase.execSQL(mealPerDayDao.createTableSql());
            case 8:
                // Every start from 1 to 8 adds comment and calories to the meal table.
                sqLiteDatabase.execSQL(mealDao.getAddCommentColumnSql());
                sqLiteDatabase.execSQL(mealDao.getAddCaloriesColumnSql());
                // A meal_day_count table created in case 2 already has the calories column.
                if (oldVersion > 2) {
                    sqLiteDatabase.execSQL(mealDayCountDao.addCaloriesColumnSql());
                }
            case 9:
                // From 1 to 3, case 3 has just created both template tables with these columns.
                if (oldVersion > 3) {
                    sqLiteDatabase.execSQL(mealTemplateDao.addCommentColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateDao.addCaloriesColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateTempDao.addCommentColumnSql());
                    sqLiteDatabase.execSQL(mealTemplateTempDao.addCaloriesColumnSql());
                }
                break;
            default:
                break;
        }
    }

    public long getFirstWaterTime(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getEarliestOtherDateInRange(db, startDate, endDate);
    }

    public boolean hasWaterOffLog(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return waterOffLogDao.exists(db, date);
    }

    public boolean hasBodyValueAfter(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.hasLaterDate(db, date);
    }

    /**
     * Returns the DAO's latest meal in the range, the counterpart of getEarliestMealInRange.
     */
    public Meal getLatestMealInRange(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getLatestMealInRange(db, startDate, endDate);
    }

    public boolean hasBodyValueBefore(String date) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.hasEarlierDate(db, date);
    }

    public MealTemplate getFirstDraftMeal(int template) {
        SQLiteDatabase db = getReadableDatabase();
        return mealTemplateTempDao.loadFirstByTemplate(db, template);
    }

    public void deleteMeal(int id) {
        SQLiteDatabase db = getWritableDatabase();
        mealDao.deleteById(db, id);
    }

    public void saveSuccessDay(String date) {
        SQLiteDatabase db = getWritableDatabase();
        mealSuccessDao.saveDate(db, date);
    }

    public long getLastMealTime(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getLatestDateInRange(db, startDate, endDate);
    }

    public void deleteMealLogByDate(String date) {
        SQLiteDatabase db = getWritableDatabase();
        mealLogDao.deleteMealLog(db, date);
    }

    public long getLastWaterTime(long startDate, long endDate) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getLatestOtherDateInRange(db, startDate, endDate);
    }

    public void insertDraftMeal(MealTemplate mealTemplate, int template) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateTempDao.insertTemplate(db, mealTemplate, template);
    }

    public void deleteDayRecord(int id) {
        SQLiteDatabase db = getWritableDatabase();
        mealPerDayDao.deleteById(db, id);
    }

    public WeightRecord getMaxDateWeight() {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getMaxDateWeight(db);
    }

    /**
     * Returns the DAO's int result for the deleted range.
     */
    public int deleteMealsInRange(long startDate, long endDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.deleteByDateRange(db, startDate, endDate);
    }

    public void insertTemplateMeal(MealTemplate mealTemplate, int template) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDao.insert(db, mealTemplate, template);
    }

    public BodyValue getLatestBodyValueOfType(int type) {
        SQLiteDatabase db = getReadableDatabase();
        return weightLogDao.getLatestByType(db, String.valueOf(type));
    }

    /**
     * Requests the writable handle; findMealBetween takes the same arguments but calls another DAO
     * method.
     */
    public Meal extractMealBetween(long startDate, long endDate, long date) {
        SQLiteDatabase db = getWritableDatabase();
        return mealDao.extractMealBetween(db, startDate, endDate, date);
    }

    public void saveDayValue(DayValue dayValue) {
        SQLiteDatabase db = getWritableDatabase();
        waterLogDao.upsert(db, dayValue);
    }

    public WeightRecord getLatestWeight() {
        SQLiteDatabase db = getReadableDatabase();
        return weightDao.getLatest(db);
    }

    public void deleteSuccessDay(String date) {
        SQLiteDatabase db = getWritableDatabase();
        mealSuccessDao.deleteByDate(db, date);
    }

    public void insertWaterOffLog(WaterSwitch waterSwitch) {
        SQLiteDatabase db = getWritableDatabase();
        waterOffLogDao.insert(db, waterSwitch);
    }

    public long getLatestMealDate() {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getLatestDate(db);
    }

    public void deleteWaterOffLog(int _id) {
        SQLiteDatabase db = getWritableDatabase();
        waterOffLogDao.deleteById(db, _id);
    }

    public Meal getMealById(int id) {
        SQLiteDatabase db = getReadableDatabase();
        return mealDao.getMealById(db, id);
    }

    /**
     * Passes the template number and the schedule separately to the DAO's save.
     */
    public void saveTemplateDay(int template, DaySchedule daySchedule) {
        SQLiteDatabase db = getWritableDatabase();
        mealTemplateDayDao.save(db, template, daySchedule);
    }
}
