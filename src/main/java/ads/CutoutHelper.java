/*
 * Records the display cutout geometry once into the config store and controls the window's cutout
 * layout mode. If the FlagRegistry value for gr.c1 is true, nothing is stored yet, and the
 * activity is not in multi-window mode, enableCutoutMode switches the window to SHORT_EDGES and
 * installs a CutoutInsetsListener. onApplyInsets then writes the cutout rectangles and puts the
 * window back to NEVER. The class also reports the music stream's minimum volume.
 */
package ads;

import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import adflags.FlagRegistry;
import adruntime.AdServiceRegistry;

import com.google.android.gms.internal.ads.gr;

import java.util.Locale;

public class CutoutHelper extends BaseFullscreenHelper
{
    @Override
    public final int getMinMediaVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void enableCutoutMode(Activity activity) {
        if (((Boolean) FlagRegistry.getInstance().getValue(gr.c1)).booleanValue() && AdServiceRegistry.getRuntime().getConfigStore().getDisplayCutout() == null && !activity.isInMultiWindowMode()) {
            applyCutoutMode(true, activity);
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(this, activity));
        }
    }

    static final WindowInsets onApplyInsets(Activity activity, View view, WindowInsets windowInsets) {
        // A stored empty string counts as recorded, so only a pass that finds null stored writes
        // anything.
        if (AdServiceRegistry.getRuntime().getConfigStore().getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                String str = "";
                AdConfigStore configStore = AdServiceRegistry.getRuntime().getConfigStore();
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // Locale.US keeps the digits ASCII. Two rectangles give, for example,
                    // "0,0,100,80|980,0,1080,80", since "|" is added only before the second and
                    // later entries.
                    String format = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(str)) {
                        str = str.concat("|");
                    }
                    str = str.concat(String.valueOf(format));
                }
                configStore.setDisplayCutout(str);
            } else {
                // An empty string, unlike null, marks the device as checked with no cutout.
                AdServiceRegistry.getRuntime().getConfigStore().setDisplayCutout("");
            }
        }
        // Runs even when nothing was recorded, so every insets pass resets the mode to NEVER.
        applyCutoutMode(false, activity);
        return view.onApplyWindowInsets(windowInsets);
    }

    private static final void applyCutoutMode(boolean turning_on, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int current_value = attributes.layoutInDisplayCutoutMode;
        int desired_value = turning_on ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        // setAttributes is called only when the mode actually changes.
        if (desired_value != current_value) {
            DisplayCutoutUtil.setLayoutInDisplayCutoutMode(attributes, desired_value);
            window.setAttributes(attributes);
        }
    }
}
