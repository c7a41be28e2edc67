package weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veltezo.meal.R;

import java.util.Objects;

import app.binding.WeightDialogBinding;

/**
 * Dialog for the current weight, goal weight and height. The context passed to onAttach must implement
 * OnWeightSavedListener.
 */
public class WeightDialogFragment extends DialogFragment implements WeightDialogView {

    private OnWeightSavedListener savedListener;
    private WeightDialogPresenter presenter;
    WeightDialogBinding binding;

    private EditText weightField;
    private EditText growthField;
    private EditText wantedWeightField;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context without the listener fails at once, rather than later when showSavedMessage
        // calls onSaved.
        if (context instanceof OnWeightSavedListener) {
            savedListener = (OnWeightSavedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWeightSavedListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog calls presenter.loadWeights, so the presenter must already exist and be attached by
        // then.
        presenter = new WeightDialogPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public Context hostContext() {
        return requireContext();
    }

    // Replace the positive button's handler so the dialog is only dismissed after a successful save
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> onSaveClicked(view));
        }
    }

    @Override
    public void showWeightError(String error) {
        weightField.setError(error);
    }

    @Override
    public void showWantedWeightError(String error) {
        wantedWeightField.setError(error);
    }

    @Override
    public void showValues(int typeWeight, int typeGrow, String weight, String wantedWeight, String grow) {
        // Unit types come from the stored preferences. 1 selects pounds or feet and inches, and
        // any other value is metric.
        if (typeWeight == 1) {
            binding.imageView2.setImageResource(R.drawable.ic_weight_pound);
            binding.imageView3.setImageResource(R.drawable.ic_weight_pound);
        }
        if (typeGrow == 1) {
            growthField.setHint(R.string.current_growth_foot);
        }

        weightField.setText(weight);
        wantedWeightField.setText(wantedWeight);
        growthField.setText(grow);
        // Runs after the fields are filled, so the growth field's input rules apply from the next
        // edit on.
        applyInputType(typeGrow);
    }

    @Override
    public void showGrowError(String error) {
        growthField.setError(error);
    }

    @Override
    public void showSavedMessage(int messageId) {
        // Reached only after a successful save. The host is told before the message is shown.
        savedListener.onSaved();
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Placeholder for the builder's positive button, whose listener onStart replaces directly on the
     * button.
     */
    private static void ignoreClick(DialogInterface dialogInterface, int id) {
    }

    private void onCancelClicked(DialogInterface dialog, int id) {
        Objects.requireNonNull(getDialog()).dismiss();
    }

    private void onSaveClicked(View view) {
        // Text is only trimmed here. Comma handling, parsing and validation are all done by the
        // presenter.
        String weight = weightField.getText().toString().trim();
        String wantedWeight = wantedWeightField.getText().toString().trim();
        String grow = growthField.getText().toString().trim();
        presenter.saveWeights(weight,wantedWeight,grow);
    }

    /**
     * Filter that only accepts digits and apostrophes.
     *
     * @param source source text that is being typed
     * @param start  the starting index of the subsequence of the source that is being replaced
     * @param end    the ending index of the subsequence of the source that is being replaced
     * @param dest   the destination Spanned text that will be replaced
     * @param dstart the starting index of the subsequence of the destination dest that will be replaced
     * @param dend   the ending index of the subsequence of the destination dest that will be replaced
     * @return is returned directly if you don't want to change the input
     * null or "" will get rid of the input
     * non-null or non-empty string is inserted
     */
    private static CharSequence digitsFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(""))  // for backspace
        {
            return source;
        }
        // Each inserted chunk is checked on its own, so an order such as 5'6'' is not enforced
        // here. The presenter checks the final format.
        if (source.toString().matches("[0-9']+"))  // e.g. 5'6''
        {
            return source;
        }
        return ""; // All other input will result on discarding this input
    }


    //Set the input type depending on the metrics unit selected by user
    private void applyInputType(int growType) {
        // Feet mode uses a text keyboard so the apostrophe can be entered, and the filter keeps it
        // to digits and apostrophes.
        if (growType == 1) {
            InputFilter filter = WeightDialogFragment::digitsFilter;
            growthField.setInputType(InputType.TYPE_CLASS_TEXT);
            growthField.setFilters(new InputFilter[]{filter});
        } else {
            growthField.setInputType(InputType.TYPE_CLASS_PHONE);
            // Metric mode accepts only digits and a dot. A pasted or formatted comma is still
            // converted by the presenter.
            growthField.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
    }

    public interface OnWeightSavedListener {
        void onSaved();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(requireContext());

        // Inflate and set the layout for the dialog
        binding = WeightDialogBinding.inflate(inflater);
        // Fields must be bound before loadWeights, because it ends in showValues writing into
        // them.
        weightField = binding.weight;
        wantedWeightField =  binding.weightWant;
        growthField = binding.grow;

        presenter.loadWeights();

        builder.setView(binding.getRoot())
                // Add action buttons
                .setPositiveButton(R.string.add_weight, (dialog, id) -> ignoreClick(dialog, id))
                .setNegativeButton(R.string.cancel_weight, (dialog, id) -> onCancelClicked(dialog, id));
        return builder.create();

    }

}
