/*
 * Dialog fragment that builds seven day checkboxes plus an all box. It keeps the boxes in dayBoxes
 * in page order, so an index is both a page and a CALENDAR_DAYS slot. On save it collects the
 * checked indexes, copies the page to each one through TemplateScheduler.applyMealSettings,
 * reports the list to the target fragment and closes. onStart swaps in its own positive handler so
 * that an empty selection shows the error view instead of closing.
 */
package templatedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.DialogSetTemplateBinding;
import app.meal.TemplateScheduler;

import com.veltezo.meal.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Applies the template of one page to the weekdays the user checks. The argument "position" is
 * the page, 0 Monday to 6 Sunday, and its own day starts checked. Saving copies the page to each
 * checked day and answers the target fragment with its request code, RESULT_OK and the checked
 * pages as the IntegerArrayList "days".
 */
public class SetTemplateDialog extends DialogFragment {

    /**
     * Calendar.DAY_OF_WEEK of each page, the same mapping TemplateScheduler uses.
     */
    private static final int[] CALENDAR_DAYS = {Calendar.MONDAY, Calendar.TUESDAY,
            Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
            Calendar.SUNDAY};

    private int position;
    private DialogSetTemplateBinding binding;
    /**
     * Index i is page i, from 0 Monday to 6 Sunday, matching CALENDAR_DAYS.
     */
    private CheckBox[] dayBoxes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, position stays 0, so Monday starts checked.
            position = getArguments().getInt("position");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogSetTemplateBinding.inflate(LayoutInflater.from(requireContext()));
        dayBoxes = new CheckBox[]{binding.checkboxMonday, binding.checkboxTuesday,
                binding.checkboxWednesday, binding.checkboxThursday, binding.checkboxFriday,
                binding.checkboxSaturday, binding.checkboxSunday};

        // position indexes the seven boxes directly, so it must be 0 to 6.
        dayBoxes[position].setChecked(true);
        // Hidden until a save is attempted with nothing checked.
        binding.error.setVisibility(View.GONE);
        // The all box gives every day its own new state. Unchecking one day afterwards leaves the
        // all box checked.
        binding.checkboxAll.setOnClickListener(v -> onAllClicked());

        // The positive button gets a null listener here. The real one is set in onStart, because a
        // handler given to the builder would be followed by an automatic dismiss.
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setTitle(R.string.dialog_set_template_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_template_save, null)
                .setNegativeButton(R.string.dialog_template_cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Replaces the positive button's handler, so the dialog stays open while no day is checked.
     */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // getButton returns the button once the dialog is shown, which onStart ensures. A
            // click listener set directly on the button skips the automatic dismiss.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onSaveClicked());
        }
    }

    private void onAllClicked() {
        for (CheckBox box : dayBoxes) {
            box.setChecked(binding.checkboxAll.isChecked());
        }
    }

    private void onSaveClicked() {
        ArrayList<Integer> days = new ArrayList<>();
        for (int day = 0; day < dayBoxes.length; day++) {
            if (dayBoxes[day].isChecked()) {
                // With Monday and Thursday checked, days becomes [0, 3].
                days.add(day);
            }
        }
        if (days.isEmpty()) {
            binding.error.setVisibility(View.VISIBLE);
            return;
        }

        TemplateScheduler repository = new TemplateScheduler(requireContext());
        for (int day : days) {
            // The source page's own day is included when checked, so it is copied onto itself.
            // Page 3 is passed with Calendar.THURSDAY.
            repository.applyMealSettings(position, day, CALENDAR_DAYS[day]);
        }

        Intent data = new Intent();
        data.putIntegerArrayListExtra("days", days);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        // Dismissed by hand, because the replaced button no longer closes the dialog.
        dismiss();
    }
}
