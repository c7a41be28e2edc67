/*
 * Dialog fragment with three buttons whose handlers write to the default SharedPreferences and
 * then notify the host through OnRatedListener. The host is captured in onAttach and dropped in
 * onDetach. Rate and never both go through saveGraded, and rate then opens the store page. Later
 * stores a new timestamp instead of the flag.
 */
package rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.veltezo.meal.R;

import java.util.Calendar;

import app.binding.DialogRateBinding;

/**
 * Asks for a rating in the store. MealPresenter shows it while pref "graded" is false and pref
 * "grade_later" (epoch ms) has passed: rating or declining sets "graded", "later" moves
 * "grade_later" on.
 */
public class RateDialogFragment extends DialogFragment {

    /**
     * "Later" asks again after the wait the first prompt has: more than 4 whole days.
     */
    private static final int LATER_DAYS = 5;

    // Told once the answer is stored
    private OnRatedListener listener;

    /**
     * Implemented by the host activity. onSaved runs after every choice, once the preference edit
     * has been queued.
     */
    public interface OnRatedListener {
        void onSaved();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRatedListener, or attaching fails.
        if (context instanceof OnRatedListener) {
            listener = (OnRatedListener) context;
        } else {
            // Failing at attach time surfaces a missing listener at once, rather than when a
            // button is pressed.
            throw new RuntimeException(context.toString() + " must implement OnRatedListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogRateBinding binding = DialogRateBinding.inflate(requireActivity().getLayoutInflater());
        // Every button keeps the builder's default behaviour, so the dialog closes after its
        // handler runs.
        return new AlertDialog.Builder(requireActivity())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.rate_now, this::onRateClicked)
                .setNeutralButton(R.string.rate_later, this::onLaterClicked)
                .setNegativeButton(R.string.rate_never, this::onNeverClicked)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached activity.
        listener = null;
    }

    /**
     * Opens the app's store page, the same link the share action sends.
     */
    private void onRateClicked(DialogInterface dialog, int which) {
        // Stored before leaving for the store, so the prompt stays off even if the user does not
        // rate there.
        saveGraded();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().getPackageName()));
        startActivity(intent);
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        // Counted from now on the local calendar. A press at noon sets grade_later to noon five
        // calendar days later, in epoch milliseconds.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, LATER_DAYS);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        editor.putLong("grade_later", later.getTimeInMillis());
        // apply writes to disk asynchronously, so the listener may run before the value is on
        // disk. In-memory reads of the preferences already see it.
        editor.apply();
        listener.onSaved();
    }

    private void onNeverClicked(DialogInterface dialog, int which) {
        saveGraded();
    }

    /**
     * The prompt is not shown again.
     */
    private void saveGraded() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit();
        editor.putBoolean("graded", true);
        editor.apply();
        listener.onSaved();
    }
}
