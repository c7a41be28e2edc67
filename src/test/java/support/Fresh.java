/*
 * Closes MealDbHelper's static instance field by reflection and sets it to null, so that the next
 * getInstance opens a helper on the current test's app; call it before getInstance.
 */
package support;

import java.lang.reflect.Field;

import app.meal.db.MealDbHelper;

/** Robolectric gives each test a new app and data folder; the process-wide helper must follow it. */
public final class Fresh {
    private Fresh() {
    }

    public static void database() throws Exception {
        Field field = MealDbHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        MealDbHelper old = (MealDbHelper) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
    }
}
