package appset;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the app-set-ID library's Play services client of IAppSetService (named
 * MealPlanLoader in the first commit; it is not the app's meal plan loader), which no registry here
 * serves.
 */
final class MealPlanLoader extends u3.c_2 {
  MealPlanLoader(Context context, Looper looper, u3.d_2 clientSettings, t3.c_2 connectionCallbacks,
      t3.h_2 connectionFailedListener) {
    // The client never connects here (see u3.c_2), so none of these is kept.
  }
}
