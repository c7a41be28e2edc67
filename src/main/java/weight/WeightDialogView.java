/*
 * Declares the callbacks a weight dialog presenter drives: a context for resources and the
 * database, three field errors, a saved message given by resource id, and the values to display.
 */
package weight;

import android.content.Context;

/**
 * The presenter reads resources and the database context through hostContext.
 */
public interface WeightDialogView {
    Context hostContext();
    void showWeightError(String error);
    void showWantedWeightError(String error);
    void showGrowError(String error);
    void showSavedMessage(int messageId);
    void showValues(int typeWeight, int typeGrow, String weight, String wantedWeight,String grow);
}
