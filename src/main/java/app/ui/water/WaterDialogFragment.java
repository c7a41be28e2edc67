/*
 * Shows an alert dialog with up to five editable water-count rows, filled from a WaterStore and
 * saved back through it. onCreate attaches a PrefsWaterStore, onCreateDialog builds rows from the
 * saved counts and unit type, and onStart rewires Save to saveWater so the dialog stays open on
 * bad input. After a valid save the store calls onWaterSaved, which notifies the host activity and
 * dismisses. Rows are found by resource names built from their index, and adding and removing keep
 * the visible rows packed from row 0.
 */
package app.ui.water;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.WaterCountDialogBinding;

import com.veltezo.meal.R;

import java.util.Locale;
import java.util.Objects;

public class WaterDialogFragment extends DialogFragment implements WaterDialogHost {
  public interface WaterChangeListener {
    void onWaterChanged();
  }

  private WaterChangeListener listener;
  private WaterCountDialogBinding binding;
  private LinearLayout waterContainer;
  private WaterStore waterStore;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement WaterChangeListener; any other context throws here, so
    // onWaterSaved can rely on listener being set.
    if (context instanceof WaterChangeListener) listener = (WaterChangeListener) context;
    else
      throw new RuntimeException(
          context.toString() + " must implement WaterChangeListener");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreateDialog reads saved counts and the unit type from waterStore, so the store must exist and be
    // attached before the dialog is built.
    waterStore = new PrefsWaterStore();
    waterStore.attach(this);
  }

  // This is also Fragment.getContext, which requireContext calls, so it returns the fragment's own.
  @Override
  public Context getContext() {
    return super.getContext();
  }

  @Override
  public void onWaterSaved() {
    // Runs from PrefsWaterStore.saveCounts after a valid save: it tells the activity, shows a
    // toast and closes the dialog.
    listener.onWaterChanged();
    Toast.makeText(getContext(), R.string.dialog_water_updated, Toast.LENGTH_SHORT).show();
    dismiss();
  }

  // Stops the dialog from closing automatically
  @Override
  public void onStart() {
    super.onStart();
    // super.onStart shows the dialog, so by this point the positive button exists.
    AlertDialog dialog = (AlertDialog) getDialog();
    if (dialog != null) {
      // Replacing the positive button's listener means Save runs saveWater. The dialog then closes
      // only through dismiss in onWaterSaved, after a successful save.
      Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
      positiveButton.setOnClickListener(v -> saveWater(dialog, v));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);
    binding = WaterCountDialogBinding.inflate(LayoutInflater.from(getContext()));
    String[] savedWaterCounts = waterStore.getSavedCounts();
    int unitType = waterStore.getUnitType();

    TextView headerText = binding.textView2;
    String dialogHeadTitle = getText(R.string.dialog_water_count).toString();
    headerText.setText(
        (unitType == 0)
            ? dialogHeadTitle + " (" + getText(R.string.water_ml) + ")"
            : dialogHeadTitle + " (" + getText(R.string.water_oz) + ")");

    // Kept outside the loop so that afterwards it equals the number of saved counts, which is the
    // first row the hiding loop below starts from.
    int i = 0;
    // Saved counts fill the rows in order, one count per row starting at row 0.
    // Saved water value and visibility for dynamic items
    for (i = 0; i < savedWaterCounts.length; i++) {

      (binding
              .getRoot()
              .findViewById(
                  getResources()
                      .getIdentifier("water_linear_" + i, "id", requireContext().getPackageName())))
          .setVisibility(View.VISIBLE);
      EditText et =
          binding
              .getRoot()
              .findViewById(
                  getResources().getIdentifier("water_" + i, "id", requireContext().getPackageName()));
      // Unit type 0 shows the stored value with no decimals; otherwise it is rescaled and shown
      // with two: 150 becomes 150 / 1000 * 33.333333333333 = 5.00.
      if (unitType == 0) {
        et.setText(String.format(Locale.getDefault(), "%.0f", Double.parseDouble(savedWaterCounts[i])));
      } else {
        double valueOz = (Double.parseDouble(savedWaterCounts[i]) / 1000) * 33.333333333333d;
        et.setText(String.format(Locale.getDefault(), "%.02f", valueOz));
      }

      // Click on the Clear Row Button
      (binding
              .getRoot()
              .findViewById(
                  getResources()
                      .getIdentifier("clear_" + i, "id", requireContext().getPackageName())))
          .setOnClickListener(
              v -> {
                onRowClearClicked(v);
              });
    }
    // Limiter - hides "clear" button if only one row exists
    if (savedWaterCounts.length == 1) {
      (binding.getRoot().findViewById(R.id.clear_0)).setVisibility(View.INVISIBLE);
    }
    // limiter - removes rows from dialog after "i"
    for (int q = i; q < 5; q++) {
      (binding
              .getRoot()
              .findViewById(
                  getResources()
                      .getIdentifier("water_linear_" + q, "id", requireContext().getPackageName())))
          .setVisibility(View.GONE);
      // Hidden Clear row button
      (binding
              .getRoot()
              .findViewById(
                  getResources().getIdentifier("clear_" + q, "id", requireContext().getPackageName())))
          .setOnClickListener(
              v -> {
                // Hidden rows get the same remove handler, so a row later shown by the add control
                // already has a working clear button.
                onHiddenRowClicked(v);
              });
    }
    // Kept in a field so onAddRowClicked and removeRow can hide the add control at five rows and
    // show it again after a removal.
    waterContainer = binding.waterAddLinear;
    // Adding row click and hiding the add button when no more rows can be added
    if (savedWaterCounts.length < 5) {
      binding.waterAddLinear.setVisibility(View.VISIBLE);
    } else {
      binding.waterAddLinear.setVisibility(View.INVISIBLE);
    }
    binding.waterAddImg.setOnClickListener(
        v -> {
          onAddRowClicked(v);
        });
    binding.waterAdd.setOnClickListener(
        v -> {
          onAddRowClicked(v);
        });
    // Adding view for xml water layout
    return dialog
        .setView(binding.getRoot())
        .setPositiveButton(
            R.string.water_save,
            (id, which) -> onSaveClicked(id, which))
        .setNegativeButton(
            R.string.water_cancel,
            (id, which) -> onCancelClicked(id, which))
        .create();
  }

  private void onAddRowClicked(View v) {
    // Add and remove keep the visible rows packed from row 0, so the count is also the index of
    // the next row to show: with rows 0 and 1 visible, row 2 is cleared and shown.
    int rows = countVisibleRows(binding.getRoot());
    // show clear icon on second row
    if (rows == 1) binding.clear0.setVisibility(View.VISIBLE);
    // The field is emptied because a row hidden by removeRow keeps the text it had.
    String editTextId = "water_" + rows;
    ((EditText)
            binding
                .getRoot()
                .findViewById(
                    getResources()
                        .getIdentifier(editTextId, "id", requireContext().getPackageName())))
        .setText("");
    String layoutId = "water_linear_" + rows;
    (
            binding
                .getRoot()
                .findViewById(
                    getResources()
                        .getIdentifier(layoutId, "id", requireContext().getPackageName())))
        .setVisibility(View.VISIBLE);

    // Adding at rows == 4 makes the fifth row visible, so the add control is hidden.
    if (rows == 4) waterContainer.setVisibility(View.INVISIBLE);
  }

  private int countVisibleRows(View view) {
    int rows = 0;
    for (int r = 0; r < 5; r++) {
      String layoutId = "water_linear_" + r;
      int progressRow =
          (
                  view.findViewById(
                      getResources().getIdentifier(layoutId, "id", requireContext().getPackageName())))
              .getVisibility();
      if (progressRow == View.VISIBLE) rows++;
    }
    return rows;
  }

  private void onRowClearClicked(View view) {
    removeRow(view);
  }

  private void onHiddenRowClicked(View view) {
    removeRow(view);
  }

  /**
   * This handler does nothing on purpose; the real save handling is installed on the button in onStart.
   */
  private static void onSaveClicked(DialogInterface id, int which) {}

  private void onCancelClicked(DialogInterface id, int which) {
    Dialog dismiss = getDialog();
    Objects.requireNonNull(dismiss);
    dismiss.dismiss();
  }

  private void saveWater(AlertDialog dialog, View view) {
    String savedWaterValues = "";
    String waterValueString = "";
    int validationResult = 0;
    boolean saveError = false;

    for (int i = 0; i < 5; i++) {
      String layoutId = "water_linear_" + i;
      int progressRow =
          (
                  dialog.findViewById(
                      getResources().getIdentifier(layoutId, "id", requireContext().getPackageName())))
              .getVisibility();
      if (progressRow == View.VISIBLE) {
        String editTextId = "water_" + i;
        EditText et =
            dialog.findViewById(
                getResources().getIdentifier(editTextId, "id", requireContext().getPackageName()));
        String userCount = et.getText().toString();
        // Empty fields are skipped, so blank rows are left out of the saved list; whitespace-only
        // text is not empty here, trims to an empty string and fails validation with code 3.
        if (!userCount.matches("")) {
          userCount =
              normalizeDecimal(
                  userCount.trim().replace(',', '.'));
          // Input that fails the format check is kept as typed, so toStorageUnits never parses it,
          // and it fails validation again below with code 3.
          waterValueString = validateValue(userCount) == 3 ? userCount : waterStore.toStorageUnits(userCount);

          // Validation runs on the converted value, so with unit type 1 the limit applies after
          // rescaling: 17 becomes about 510 and is rejected with code 2.
          validationResult = validateValue(waterValueString);
          switch (validationResult) {
            case 0 -> {
              // Valid values are joined with semicolons, so 150 and 250 become 150;250, the format
              // getSavedCounts splits.
              if (savedWaterValues.equals("")) {
                savedWaterValues = waterValueString;
              } else {
                savedWaterValues = savedWaterValues + ";" + waterValueString;
              }
            }
            case 1 -> {
              et.setError(getText(R.string.water_more_zero));
              saveError = true;
            }
            case 2 -> {
              et.setError(getText(R.string.water_too_more));
              saveError = true;
            }
            case 3 -> {
              et.setError(getText(R.string.water_incorrect_symbol));
              saveError = true;
            }
          }
        }
      }
    }
    // When every visible row is empty and none had an error, the first field shows the not-empty
    // error and nothing is saved; any row error also blocks saving, which leaves the dialog open.
    if ((savedWaterValues.equals("") && !saveError))
      ((EditText) dialog.findViewById(R.id.water_0)).setError(getText(R.string.water_not_empty));
    else if (!saveError) {
      waterStore.saveCounts(savedWaterValues);
    }
  }

  private void removeRow(View view) {
    // The clicked clear button's tag holds its row index.
    int deletedRow = Integer.parseInt(view.getTag().toString());
    int i = deletedRow;
    // Shifts the text of each later visible row up by one, then hides the last visible row. With
    // rows 0 to 2 visible and row 0 cleared, rows 1 and 2 are copied into 0 and 1, row 2 is hidden
    // and i ends at 3.
    do {
      i++;
      // rows limiter
      if (i <= 5) {
        int j = i - 1;
        // With all five rows visible, i reaches 5, hasVisibleRowFrom(5) finds nothing and row 4 is
        // hidden.
        if (!hasVisibleRowFrom(i, binding.getRoot())) {
          // no visible rows follow: hide the last one
          String layoutId = "water_linear_" + j;
          (
                  binding
                      .getRoot()
                      .findViewById(
                          getResources()
                              .getIdentifier(layoutId, "id", requireContext().getPackageName())))
              .setVisibility(View.GONE);
          break;
        }
        String editTextId = "water_" + i;
        EditText et =
            binding
                .getRoot()
                .findViewById(
                    getResources()
                        .getIdentifier(editTextId, "id", requireContext().getPackageName()));
        String editTextId2 = "water_" + j;
        ((EditText)
                binding
                    .getRoot()
                    .findViewById(
                        getResources()
                            .getIdentifier(editTextId2, "id", requireContext().getPackageName())))
            .setText(et.getText());
      } else break;
    } while (true);

    // i stops at the old row count, so i == 2 means only one row is left and its clear button is
    // hidden.
    if (i == 2) binding.clear0.setVisibility(View.INVISIBLE);
    // A removal leaves fewer than five rows, so the add control is shown again.
    waterContainer.setVisibility(View.VISIBLE);
  }

  private boolean hasVisibleRowFrom(int index, View view) {
    // Returns true when any row from index through row 4 is visible; an index of 5 or more checks
    // nothing and returns false.
    for (int t = index; t < 5; t++) {
      String layoutId = "water_linear_" + t;
      int r =
          (
                  view.findViewById(
                      getResources().getIdentifier(layoutId, "id", requireContext().getPackageName())))
              .getVisibility();
      if (r == View.VISIBLE) return true;
    }
    return false;
  }

  private String normalizeDecimal(String input) {
    // A value with no leading digit gains a 0, so .5 becomes 0.5 and passes validation, while 5.
    // is left as is and fails it.
    if (input.matches("\\.[0-9]+?")) return "0" + input;
    return input;
  }

  private int validateValue(String input) {
    // Returns 0 for an accepted value, 1 for zero, 2 for 499 or more, and 3 for anything that is
    // not digits with an optional fraction, such as -5, 1e3 or an empty string.
    if (input.matches("[0-9]+(\\.[0-9]+)?")) {
      if (Float.parseFloat(input) == 0) {
        return 1;
      }
      if (Float.parseFloat(input) >= 499) {
        return 2;
      }
    } else {
      return 3;
    }
    return 0;
  }
}
