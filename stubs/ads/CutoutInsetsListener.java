package ads;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Stand-in for the ads SDK's insets listener (CutoutInsetsListener) that CutoutHelper installs,
 * which no registry here serves: it hands each insets pass to CutoutHelper.onApplyInsets.
 */
final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
  private final Activity activity;

  CutoutInsetsListener(CutoutHelper helper, Activity activity) {
    this.activity = activity;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    return CutoutHelper.onApplyInsets(activity, view, insets);
  }
}
