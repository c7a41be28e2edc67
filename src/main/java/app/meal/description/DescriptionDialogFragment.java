/*
 * Shows a dialog that edits a meal's calorie count and comment and writes them back to the
 * database. Arguments read in onAttach fill the fields, and onCreateDialog builds the inputs with
 * a cap on calories. onStart then replaces the positive button's handler, so that saving runs
 * saveDescription. That method updates the stored meal, sets its status from its time, notifies
 * the host activity and closes the dialog.
 */
package app.meal.description;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veltezo.meal.R;

import app.meal.db.MealDbHelper;
import model.Meal;
import app.meal.UserPrefs;

public class DescriptionDialogFragment extends DialogFragment {
	
	// Listen for changes
	private OnDescriptionListener listener;
	public interface OnDescriptionListener {
		void onDescriptionChanged();
	}
	
	private EditText caloriesInput;
	private EditText descriptionInput;
	
	private int mealId = 0;
	private String description = "";
	private int calories;
	
	/**
	 * Rejects any edit whose resulting text is not an integer no greater than maxValue: returning
	 * null keeps the edit and returning "" drops it. With a cap of 10000, typing 9 after "999"
	 * gives "9999", which is kept, but another 9 gives "99999", which is dropped. Text that
	 * parseInt cannot read, such as a lone "-", is also dropped.
	 */
	public static class MaxValueFilter implements InputFilter {
		private int maxValue;
		
		public MaxValueFilter(int maxValue) {
			this.maxValue = maxValue;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The text as it will read: the typed part replaces dest's dstart to dend range.
				String input = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length());
				if (input.isEmpty()) {
					return null;  // Accept clearing the field
				}
				int value = Integer.parseInt(input);
				if (isWithinLimit(maxValue, value)) {
					return null;  // Accept the input
				}
			} catch (NumberFormatException e) {
				// Ignore, reject the input
			}
			return "";  // Reject the input
		}
		
		private boolean isWithinLimit(int max, int value) {
			return value <= max;
		}
	}
	
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		
		// Without arguments the dialog edits meal id 0, with an empty description and 0 calories.
		if (getArguments() != null) {
			mealId = getArguments().getInt("id", 0);
			description = getArguments().getString("description", "");
			calories = getArguments().getInt("calories", 0);
		}
		
		// The host must implement the listener, because saveDescription calls it on every save
		// with no null check.
		if (context instanceof OnDescriptionListener) {
			listener = (OnDescriptionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnDescriptionListener");
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
	}
	
	@Nullable
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View view = View.inflate(getContext(), R.layout.dialog_description, null);
		
		caloriesInput = view.findViewById(R.id.calories);
		caloriesInput.setFilters(new InputFilter[] { new MaxValueFilter(10000) });
		// Zero calories shows an empty field rather than "0", and saving an empty field stores 0
		// again.
		if (calories == 0) {
			caloriesInput.setText("");
		} else {
			caloriesInput.setText(String.valueOf(calories));
		}
		
		descriptionInput = view.findViewById(R.id.description);
		descriptionInput.setText(description);
		
		
		// The positive button is registered here with an empty handler so that the button exists;
		// onStart later replaces its click listener.
		builder.setView(view)
				.setNegativeButton(R.string.d_meal_desc_cancel, DescriptionDialogFragment::dismissDialog)
				.setPositiveButton(R.string.d_meal_desc_save, DescriptionDialogFragment::onSaveClicked);
		
		return builder.create();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Override the Positive button action after the window is created
		// to keep the dialog from dismissing automatically
		AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog != null) {
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			// A listener set directly on the button skips the dialog's automatic dismissal, so
			// saveDescription must call dismiss itself.
			positiveButton.setOnClickListener(this::saveDescription);
		}
	}
	
	private void saveDescription(View view) {
		try {
			description = descriptionInput.getText().toString().trim();
			if (!caloriesInput.getText().toString().trim().equals("")) {
				calories = Integer.parseInt(caloriesInput.getText().toString().trim());
			} else {
				calories = 0;
			}
			
		} catch (Exception e ) {
			e.printStackTrace();
		}
		
		MealDbHelper db = MealDbHelper.getInstance(requireContext());
		Meal meal = db.getMealById(mealId);
		
		// The meal's status follows its time: eaten (2) up to now, planned (1) after now
		int result = UserPrefs.compareMinutes(meal.getDate());
		if (result == 0 || result == 2) {
			meal.setStatus(2);
		} else {
			meal.setStatus(1);
		}
		
		meal.setCalories(calories);
		meal.setComment(description);
		db.updateMeal(meal);
		// The host is notified before the dialog is dismissed, so it can refresh from the updated
		// row.
		listener.onDescriptionChanged();
		this.dismiss();
	}
	
	private static void onSaveClicked(DialogInterface dialog, int which) {}
	
	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
