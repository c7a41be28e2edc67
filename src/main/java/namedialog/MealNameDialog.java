/*
 * Dialog fragment that reads its arguments in onCreate and builds an edit field prefilled with the
 * current name in onCreateDialog. On the positive button it trims the text, stores it through
 * TemplateScheduler only when it differs, and reports back to the target fragment.
 */
package namedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.DialogMealNameBinding;
import app.meal.TemplateScheduler;

import com.veltezo.meal.R;

/**
 * Renames one reminder of a template page. The arguments are "position" (the page), "name" and
 * "elementId". Saving stores the new name and answers the target fragment with its request code,
 * RESULT_OK and the extras "edited" (whether the name changed) and "position".
 */
public class MealNameDialog extends DialogFragment {

    private int position;
    private int elementId;
    private String name;
    private DialogMealNameBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position and elementId stay 0 and name stays null. A null name then
        // makes every save count as edited, because equals(null) is false.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            elementId = getArguments().getInt("elementId");
            name = getArguments().getString("name");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogMealNameBinding.inflate(LayoutInflater.from(requireContext()));
        binding.name.setText(name);

        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setTitle(R.string.dialog_meal_name_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_template_save, (dialog, which) -> onSaveClicked())
                .setNegativeButton(R.string.dialog_template_cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * An unchanged name is not stored again and comes back with "edited" false.
     */
    private void onSaveClicked() {
        String newName = binding.name.getText().toString().trim();
        // The comparison uses the trimmed text. If the old name is "Lunch", typing "Lunch " counts
        // as unchanged.
        boolean edited = !newName.equals(name);
        if (edited) {
            new TemplateScheduler(requireContext()).updateMealName(elementId, newName, position);
        }

        Intent data = new Intent();
        data.putExtra("edited", edited);
        data.putExtra("position", position);
        // The result goes straight to the target fragment, so the caller must have set one with
        // setTargetFragment. The dialog then closes through the positive button's default dismiss.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }
}
