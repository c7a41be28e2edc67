/*
 * Callbacks a WaterStore uses: the context for its storage and notice of a finished save.
 */
package app.ui.water;

import android.content.Context;

public interface WaterDialogHost {
  void onWaterSaved();

  Context getContext();
}
