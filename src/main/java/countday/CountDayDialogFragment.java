/*
 * Builds a one-button alert showing two numbers from StreakTracker. The values are read when the
 * dialog is created and do not change while it is open.
 */
package countday;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veltezo.meal.R;

import app.binding.DialogSuccessBinding;
import app.meal.StreakTracker;

/**
 * Shows the successful days: their total, as the toolbar counter shows it, and the longest run
 * of them in a row.
 */
public class CountDayDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogSuccessBinding binding = DialogSuccessBinding.inflate(requireActivity().getLayoutInflater());
        // A new tracker is made for each dialog, so both numbers reflect the stored data at that
        // moment.
        StreakTracker tracker = new StreakTracker(requireContext());
        binding.countDayTV.setText(String.valueOf(tracker.getCount()));
        binding.countDayTogetherTV.setText(String.valueOf(tracker.getMaxStreak()));

        // A null listener on the positive button means tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.list_dialog_ok, null)
                .create();
    }
}
