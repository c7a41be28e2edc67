/*
 * Drives settings screens the way a user does. pick selects a spinner entry by its label. tap
 * finds a preference row by its title and clicks its bound view. dialog and choose reach the
 * dialog that a list preference opens and click one of its entries. Each step idles the main
 * looper so its effect is visible before the next call.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.veltezo.meal.R;

/** Picks in a spinner, taps a preference row by its title and picks in its list, as a user does. */
public final class Rows {
    private Rows() {
    }

    @SuppressWarnings("unchecked")
    public static void pick(Spinner spinner, String title) {
        // The adapter must be an ArrayAdapter of CharSequence, so that getPosition can match the
        // title against its entries.
        spinner.setSelection(((ArrayAdapter<CharSequence>) spinner.getAdapter()).getPosition(title));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row titled so on the preference screen in R.id.settings. */
    public static void tap(FragmentActivity activity, int title) {
        String name = activity.getString(title);
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).getListView();
        PreferenceGroupAdapter rows = (PreferenceGroupAdapter) list.getAdapter();
        // The list is scrolled first because RecyclerView has child views only for bound rows, and
        // a row off screen cannot be clicked. With no break, the last matching item decides the
        // scroll position.
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (name.contentEquals(String.valueOf(rows.getItem(i).getTitle()))) {
                list.scrollToPosition(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the children currently laid out are searched, by their android.R.id.title text; if
        // none matches, an AssertionError names the title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.title);
            if (text != null && name.contentEquals(text.getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The dialog the activity shows under this fragment tag. */
    public static Dialog dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Picks an entry of the list a tapped list preference shows. */
    public static void choose(FragmentActivity activity, int position) {
        // The tag under which PreferenceFragmentCompat shows a preference's dialog.
        ListView entries = ((AlertDialog) dialog(activity, "androidx.preference.PreferenceFragment.DIALOG")).getListView();
        // Uses getChildAt(position), so the entry must be among the visible rows.
        entries.performItemClick(entries.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
