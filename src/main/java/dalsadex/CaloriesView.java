/*
 * Contract for the calories dialog: it supplies a Context and receives save completion.
 */
package dalsadex;

import android.content.Context;
import android.os.Bundle;

public interface CaloriesView {

  Context getViewContext();

  void onSaveComplete(Bundle bundle);

}
