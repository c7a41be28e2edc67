/*
 * Informational dialog with no arguments, state or result. It inflates a fixed layout into an
 * AlertDialog whose only button closes it.
 */
package warningdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.WaterWarningDialogBinding;

import com.veltezo.meal.R;

/**
 * Explains that the water reminders before and after a meal must fit inside the meal interval,
 * and what to change when they do not. Shown from the food, water and template settings under the
 * tag "dialogWaterWarning".
 */
public class WaterWarningDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title, the explanation and the advice are set in R.layout.dialog_water_warning.
        WaterWarningDialogBinding binding = WaterWarningDialogBinding.inflate(
                LayoutInflater.from(requireContext()));
        // The OK button has a null listener, so the builder's default dismiss is all it does.
        // Nothing is sent back to the caller.
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.list_dialog_ok, null)
                .create();
    }
}
