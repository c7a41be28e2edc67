package ads;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Stand-in for the ads SDK's per-API-level helper base (BaseFullscreenHelper) that CutoutHelper
 * extends, which no registry here serves.
 */
public abstract class BaseFullscreenHelper {
  public abstract int getMinMediaVolume(AudioManager audioManager);

  public abstract void enableCutoutMode(Activity activity);
}
