/*
 * Dialog for editing the calorie count and description of one item, identified by elementId and
 * position from the fragment arguments. The host must implement OnCaloriesListener. The calories
 * field is limited to whole numbers up to 10000. Save reads both fields and hands them to the
 * presenter, which calls back onSaveComplete. That callback notifies the host and closes the
 * dialog, so the dialog stays open until the presenter reports back.
 */
package dalsadex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.binding.DialogTempCaloriesBinding;

import com.veltezo.meal.R;

public class CaloriesDialogFragment extends DialogFragment implements CaloriesView {

  /**
   * Argument keys; whoever creates the fragment must store values under these names.
   */
  private static final String POSITION = "position";
  private static final String ELEMENT_ID = "elementId";
  private static final String CALORIES = "calories";
  private static final String DESCRIPTION = "description";

  /**
   * Filled from the arguments in onCreate; without arguments they stay 0 and null.
   */
  private int position;
  private int elementId;
  private int calories;
  private String description;

  private OnCaloriesListener listener;

  private CaloriesPresenter presenter;

  private DialogTempCaloriesBinding binding;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast at attach if the host cannot be notified, instead of failing later at save time.
    if (context instanceof OnCaloriesListener) {
      listener = (OnCaloriesListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnCaloriesListener");
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NORMAL, R.style.DialogStyle);

    // attachView calls getViewContext, which needs the fragment attached; onCreate runs after
    // onAttach, so the context exists here.
    presenter = new CaloriesPresenterImpl();
    presenter.attachView(this);

    if (getArguments() != null) {
      position = getArguments().getInt(POSITION);
      elementId = getArguments().getInt(ELEMENT_ID);
      calories = getArguments().getInt(CALORIES);
      description = getArguments().getString(DESCRIPTION);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
        R.style.CustomAlertDialog);

    final LayoutInflater inflater = LayoutInflater.from(requireContext());

    binding = DialogTempCaloriesBinding.inflate(inflater);

    // The filter keeps any edit that would push the value above 10000, so typing a fifth zero
    // after "1000" is rejected.
    binding.calories.setFilters(new InputFilter[]{new CaloriesInputFilter(10000)});

    // A stored 0 shows as an empty field, and saving an empty field stores 0 again.
    if (calories == 0) {
      binding.calories.setText("");
    } else {
      binding.calories.setText(String.valueOf(calories));
    }
    binding.description.setText(description);

    // The positive button must be registered here so it exists; onStart replaces its click
    // handling.
    builder
        .setView(binding.getRoot())
        .setPositiveButton(R.string.dialog_template_save, CaloriesDialogFragment::onSaveClicked)
        .setNegativeButton(R.string.dialog_template_cancel, CaloriesDialogFragment::onCancelClicked);

    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();
    // super.onStart() shows the dialog, so its buttons exist by this point.
    final AlertDialog dialog = (AlertDialog) getDialog();
    if (dialog != null) {
      // Replaces the default handler so the dialog stays open until saving completes.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE)
          .setOnClickListener(this::onSaveClick);
    }
  }

  @Override
  public Context getViewContext() {
    return requireContext();
  }

  /**
   * Placeholder listener that only makes the positive button appear; onStart swaps in onSaveClick,
   * so this never runs.
   */
  private static void onSaveClicked(DialogInterface dialog, int which) {
  }

  private static void onCancelClicked(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Example: a field reading " 250 " is trimmed and stored as 250. If parsing throws, the trace is
   * printed and calories keeps its previous value, and the save below still runs.
   */
  private void onSaveClick(View view) {
    try {
      description = binding.description.getText().toString().trim();
      if (!binding.calories.getText().toString().trim().equals("")) {
        calories = Integer.parseInt(binding.calories.getText().toString().trim());
      } else {
        calories = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    presenter.saveCalories(elementId, calories, description,
        position);
  }

  @Override
  public void onSaveComplete(Bundle bundle) {
    // The host is notified before the dialog closes, while the fragment is still attached.
    listener.onCaloriesUpdated();
    dismiss();
  }

  /**
   * Accepts an edit only if the resulting whole text is empty or parses to an int no greater than
   * maxValue.
   */
  public static class CaloriesInputFilter implements InputFilter {

    private int maxValue;

    public CaloriesInputFilter(int srcMaxValue) {
      this.maxValue = srcMaxValue;
    }

    /**
     * The bound is inclusive, so 10000 itself is accepted.
     */
    private boolean isWithinMax(int max, int num) {
      return (num <= max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      try {
        // The text as it will read, the new text in place of dest's dstart to dend range: "1000"
        // with "5" typed at the end parses as 10005 and is rejected. Null accepts the edit; ""
        // drops it.
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
            + dest.subSequence(dend, dest.length());
        if (text.isEmpty()) {
          return null;
        }
        int number = Integer.parseInt(text);
        if (isWithinMax(maxValue, number)) {
          return null;
        }
      } catch (NumberFormatException nfe) {
      }
      // Input that fails to parse, such as "-", is dropped; an emptied field is accepted above.
      return "";
    }
  }

  /**
   * Implemented by the host activity, which is told after each completed save.
   */
  public interface OnCaloriesListener {

    void onCaloriesUpdated();

  }
}
