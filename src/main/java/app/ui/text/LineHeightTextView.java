/*
 * A text view that sets its line height from a text appearance style whenever a theme flag allows
 * it, which it does unless the theme sets that flag to false. During construction, applyStyle
 * reads the view's own attributes: a line height set there wins, and otherwise the line height of
 * its textAppearance is applied. A later setTextAppearance call applies that appearance's line
 * height without this check. findLineHeight tries the platform lineHeight attribute before the
 * library one and yields -1 when neither gives a size.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {

  public LineHeightTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before it reaches super, so the theme overlay is in place when
    // attributes are resolved; applyStyle then reads that wrapped context through getContext.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
    applyStyle(attrs, defStyleAttr, 0);
  }

  @Override
  public void setTextAppearance(Context context, int resId) {
    super.setTextAppearance(context, resId);
    if (!isFeatureEnabled(context)) return;
    applyLineHeight(context.getTheme(), resId);
  }

  private void applyStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = getContext();
    if (!isFeatureEnabled(context)) return;

    Resources.Theme theme = context.getTheme();

    // A line height set directly on the view or its style is left alone, so the text appearance
    // cannot override it.
    if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) return;

    int resId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
    // -1 means no textAppearance was given, so there is nothing to apply.
    if (resId == -1) return;
    applyLineHeight(theme, resId);
  }

  private void applyLineHeight(Resources.Theme theme, int resId) {
    TypedArray a = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
    int lineHeight = findLineHeight(getContext(), a, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
    a.recycle();
    // A negative result means the appearance has neither attribute, and the current line height
    // stays.
    if (lineHeight >= 0) setLineHeight(lineHeight);
  }

  private static int getTextAppearanceResId(
      Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a =
        theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
    int resId = a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
    a.recycle();
    return resId;
  }

  private static boolean hasLineHeightAttr(
      Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
    int lineHeight = findLineHeight(context, a, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
    a.recycle();
    return lineHeight != -1;
  }

  private static int findLineHeight(Context context, TypedArray a, int... attrIds) {
    int lineHeight = -1;
    // Stops at the first attribute that yields a non-negative size, so the order of attrIds sets
    // priority.
    for (int i = 0; i < attrIds.length && lineHeight < 0; i++) {
      lineHeight = MaterialResources.getDimensionPixelSize(context, a, attrIds[i], -1);
    }
    return lineHeight;
  }

  private static boolean isFeatureEnabled(Context context) {
    return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
  }
}
