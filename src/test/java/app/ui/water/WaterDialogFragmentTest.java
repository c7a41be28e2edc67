/*
 * Robolectric tests that open the cup sizes dialog from the water settings screen, type sizes,
 * press the positive button and check the field error, the stored water_count preference, the
 * toast and the spinner text. Rejected input leaves the dialog open and the preference unset;
 * accepted input closes the dialog and updates the spinner.
 */
package app.ui.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltezo.meal.R;
import com.veltezo.meal.ui.settingswater.SettingsWaterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class WaterDialogFragmentTest {
    @Rule
    public final Host host = new Host(12, 10);
    private SettingsWaterActivity activity;

    /** The cup sizes dialog as the water settings screen opens it. */
    private AlertDialog open() {
        // setup drives the activity to the resumed state before the spinner is clicked to open the
        // dialog.
        activity = Robolectric.buildActivity(SettingsWaterActivity.class).setup().get();
        activity.findViewById(R.id.spinner_water_count).performClick();
        return (AlertDialog) Rows.dialog(activity, "dialogWaterCount");
    }

    /**
     * Types into the first field only, presses the positive button, then idles the main looper so
     * posted work finishes before that field's error is read and returned.
     */
    private static CharSequence save(AlertDialog dialog, String size) {
        EditText first = dialog.findViewById(R.id.water_0);
        first.setText(size);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return first.getError();
    }

    @Test
    public void refusesZeroTooLargeAndNonNumbersAndSavesGoodSizes() {
        AlertDialog dialog = open();

        // Zero, 499 and a second decimal point each set their own error on the field.
        assertEquals(host.app.getText(R.string.water_more_zero), save(dialog, "0"));
        assertEquals(host.app.getText(R.string.water_too_more), save(dialog, "499"));
        assertEquals(host.app.getText(R.string.water_incorrect_symbol), save(dialog, "1.2.5"));
        assertTrue(dialog.isShowing());
        assertNull(host.prefs.getString("water_count", null));

        // Opens a second field, water_1, for the 330 size.
        dialog.findViewById(R.id.water_add).performClick();
        ((EditText) dialog.findViewById(R.id.water_1)).setText("330");
        save(dialog, "250");

        // Sizes are stored joined by semicolons and shown on the spinner joined by a comma and a
        // space.
        assertEquals("250;330", host.prefs.getString("water_count", null));
        assertFalse(dialog.isShowing());
        assertEquals(host.app.getString(R.string.dialog_water_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("250, 330", ((TextView) activity.findViewById(R.id.spinner_water_count)).getText().toString());
    }

    @Test
    public void fourSavedSizesLeaveRoomForAFifth() {
        // Four stored sizes fill fields 0 to 3; the add row stays visible and reveals field 4.
        host.prefs.edit().putString("water_count", "150;200;250;300").apply();
        AlertDialog dialog = open();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.water_add_linear).getVisibility());
        dialog.findViewById(R.id.water_add).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.water_linear_4).getVisibility());
    }

    @Test
    public void inOuncesRefusesANonNumberAndSavesMillilitres() {
        // Unit type 1 switches the dialog to ounces while the stored sizes remain millilitres.
        host.prefs.edit().putString("unit_type_water", "1").apply();
        AlertDialog dialog = open();

        assertEquals(host.app.getText(R.string.water_incorrect_symbol), save(dialog, "."));
        assertEquals(host.app.getText(R.string.water_too_more), save(dialog, "17"));
        // A comma decimal is accepted; 10 ounces is stored as 300, which also shows why 17 (510)
        // is refused as too large.
        save(dialog, "10,0");

        assertEquals(300.0, Double.parseDouble(host.prefs.getString("water_count", null)), 0.001);
    }
}
