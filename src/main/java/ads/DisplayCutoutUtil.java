/*
 * Only sets the field on the given LayoutParams; it takes effect once the params are passed to
 * Window.setAttributes.
 */
package ads;

import android.view.WindowManager;

public abstract class DisplayCutoutUtil
{
    public static void setLayoutInDisplayCutoutMode(final WindowManager.LayoutParams layoutParams, final int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
