/*
 * Robolectric tests of the weight-entry dialog. Opened from the weight screen, it saves weight,
 * goal and height for today, and the screen then shows the last weight and its BMI band. An empty,
 * too large or zero weight keeps it open with an error on the field and nothing saved. Turning on
 * the drawer's weight switch when no weights exist opens it, and saving sets the weight
 * preference.
 */
package weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.veltezo.meal.R;
import com.veltezo.meal.ui.main.MainActivity;
import com.veltezo.meal.ui.weight.WeightActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.meal.db.MealDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class WeightDialogFragmentTest {
    private Application app;
    private MealDbHelper db;
    private String today;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        app = RuntimeEnvironment.getApplication();
        db = MealDbHelper.getInstance(app);
        // The same yyyy-MM-dd form the app uses as its date key in the database.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the dialog's three fields and presses its save button. */
    private static AlertDialog save(String weight, String goal, String height) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no weight dialog", dialog);
        ((EditText) dialog.findViewById(R.id.weight)).setText(weight);
        ((EditText) dialog.findViewById(R.id.weightWant)).setText(goal);
        ((EditText) dialog.findViewById(R.id.grow)).setText(height);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weightSavedFromTheWeightScreenShowsWithItsBmiBand() {
        WeightActivity activity = Robolectric.buildActivity(WeightActivity.class).setup().get();
        assertEquals("No weight saved yet", text(activity, R.id.weight_first_time_text));

        activity.findViewById(R.id.weight).performClick();
        idle();
        // Metric values, in the default units.
        AlertDialog dialog = save("70", "65", "175");

        assertFalse(dialog.isShowing());
        assertEquals(70, db.getWeightByDate(today).getWeight(), 1e-9);
        assertEquals(65, db.getBodyValue(today, 0).getValue(), 1e-9);
        assertEquals(175, db.getBodyValue(today, 1).getValue(), 1e-9);
        assertEquals("Last weight", text(activity, R.id.weight_first_time_text));
        // The saved weight is shown with two decimals.
        assertEquals("70.00", text(activity, R.id.weight_first_time_weight));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.IMT).getVisibility());
        // 70 / 1.75² = 70 / 3.0625 ≈ 22.857, shown as 22.86.
        assertEquals("22.86", text(activity, R.id.IMT_value));
        assertEquals("Normal weight", text(activity, R.id.IMT_about));
    }

    @Test
    public void dialogRefusesAnEmptyOrOutOfRangeWeight() {
        WeightActivity activity = Robolectric.buildActivity(WeightActivity.class).setup().get();
        activity.findViewById(R.id.weight).performClick();
        idle();

        // A refused save leaves the dialog open, so the next two presses reuse it, and each press
        // replaces the weight field's error.
        AlertDialog dialog = save("", "", "");
        EditText weight = dialog.findViewById(R.id.weight);
        assertEquals("This field cannot be empty", String.valueOf(weight.getError()));
        save("499", "", "");
        assertEquals("The value is too large", String.valueOf(weight.getError()));
        save("0", "", "");
        assertEquals("The value must be more than zero", String.valueOf(weight.getError()));

        assertTrue(dialog.isShowing());
        // None of the three presses stored anything.
        assertEquals(0, db.countWeightEntries());
        assertEquals("No weight saved yet", text(activity, R.id.weight_first_time_text));
    }

    @Test
    public void turningTheWeightSwitchOnWithNoWeightsAsksForOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // The switch sits in the action view of the nav_weight menu item, not in the drawer layout
        // itself.
        View weightSwitch = drawer.getMenu().findItem(R.id.nav_weight).getActionView().findViewById(R.id.drawer_switch);

        weightSwitch.performClick();
        idle();
        // Only the weight is filled in; a blank goal and height still let the save go through.
        AlertDialog dialog = save("80", "", "");

        assertFalse(dialog.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("weight", false));
        assertEquals(80, db.getWeightByDate(today).getWeight(), 1e-9);
    }
}
