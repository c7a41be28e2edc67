/*
 * Builds a StaticLayout from text, paint and width plus optional settings kept in instance fields:
 * c creates an instance, the chainable setters fill the fields, and a() produces the layout. On
 * API 23 and up, a() goes through StaticLayout.Builder. Below that, it calls a hidden StaticLayout
 * constructor that b() finds by reflection and caches in static fields shared by every instance.
 * Failures on the reflective path surface as the checked a_2.
 */
package com.google.android.material.internal;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;

/** Builder class for creating StaticLayout. When API level 23 or higher, this uses Builder. */
final class z_2 {

  /* package */ static final int n = Build.VERSION.SDK_INT >=
      Build.VERSION_CODES.M ? 1 : 0;

  /**
   * Text direction for the reflective path, resolved in b(); it is set only on the first
   * successful b() run, so it follows the l value of whichever instance gets there first.
   */
  private static Object q;
  /**
   * Cached reflective constructor; o records that the lookup succeeded, so later b() calls return
   * at once.
   */
  private static Constructor p;
  private static boolean o = false;

  private CharSequence a;
  private final TextPaint b;
  private final int c;
  private int d;
  private int e;
  private Layout.Alignment f;
  private int g;
  private float h;
  private float i;
  private boolean k;
  private int j;
  private TextUtils.TruncateAt m;
  private boolean l;

  private z_2(
      CharSequence text,
      TextPaint paint,
      int width) {
    this.a = text;
    this.b = paint;
    this.c = width;
    this.d = 0;
    // The end index starts at the full text length, so text must be non-null here; a() may shrink
    // it later.
    this.e = text.length();
    this.f = Layout.Alignment.ALIGN_NORMAL;
    // Unbounded by default, so a() does not pre-ellipsize unless j(1) is called.
    this.g = Integer.MAX_VALUE;
    this.h = 0.0f;
    this.i = 1.0f;
    // n is 1 on API 23+ and 0 below; j is used only on the Builder path, and only when more than
    // one line is allowed.
    this.j = n;
    this.k = true;
    this.m = null;
  }

  /**
   * If the lookup or setAccessible throws, o stays false, so the next call tries again.
   */
  private void b() throws z_2.a_2 {
    if (o) {
      return;
    }

    try {
      boolean isRtl = l && Build.VERSION.SDK_INT >= 23;
      q = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
      final Class<?> textDirectionClass = TextDirectionHeuristic.class;
      p =
          StaticLayout.class.getDeclaredConstructor(
              CharSequence.class, int.class, int.class, TextPaint.class, int.class,
              Layout.Alignment.class, textDirectionClass, float.class, float.class,
              boolean.class, TextUtils.TruncateAt.class, int.class, int.class);
      p.setAccessible(true);
      o = true;
    } catch (Exception cause) {
      throw new a_2(cause);
    }
  }


  public static z_2 c(
      CharSequence text,
      TextPaint paint,
      int width) {
    return new z_2(text, paint, width);
  }

  public StaticLayout a() throws z_2.a_2 {
    if (a == null) {
      a = "";
    }
    // A negative width is clamped to zero before it is used for ellipsizing and building.
    int paramWidth = Math.max(0, c);
    CharSequence stringForMeasurement = a;
    // A single-line layout is shortened first with TextUtils.ellipsize at the full width, using
    // truncation mode m.
    if (g == 1) {
      stringForMeasurement =
              TextUtils.ellipsize(stringForMeasurement, b, paramWidth, m);
    }
    // Keeps the end index within the possibly shortened text. For example, 40 chars ellipsized to
    // 18 make e 18. Because e is a field, the smaller end stays for later a() calls.
    e = Math.min(stringForMeasurement.length(), e);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      // An RTL single-line layout is forced to ALIGN_OPPOSITE, and this also overwrites f for
      // later calls.
      if (l && g == 1) {
        f = Layout.Alignment.ALIGN_OPPOSITE;
      }

      StaticLayout.Builder builder = StaticLayout.Builder.obtain(stringForMeasurement, d, e,
              b,
              paramWidth);
      builder.setAlignment(f);
      builder.setIncludePad(k);
      builder.setTextDirection(l ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
      if (m != null) {
        builder.setEllipsize(m);
      }
      builder.setMaxLines(g);
      // Spacing is passed only when it differs from the defaults of add 0 and mult 1.
      if (h != 0.0f || i != 1.0f) {
        builder.setLineSpacing(h, i);
      }

      if (g > 1) {
        builder.setHyphenationFrequency(j);
      }

      return builder.build();
    } else {
      // b() must run first so that p and q are filled; checkNotNull guards both. The arguments are
      // the text range, paint, width, alignment, direction, mult 1.0, add 0.0, include-pad, no
      // truncation mode, an ellipsized width equal to the width, and max lines.
      b();
      try {
        return (StaticLayout) ((Constructor) Preconditions.checkNotNull(p)).newInstance(stringForMeasurement, d, e,
                b, paramWidth, f, Preconditions.checkNotNull(q),
                1.0f, 0.0f, k,
                null, paramWidth, g);
      } catch (Exception cause) {
        throw new a_2(cause);
      }
    }
  }

  public z_2 d(Layout.Alignment alignment) {
    this.f = alignment;
    return this;
  }

  public z_2 e(TextUtils.TruncateAt ellipsize) {
    this.m = ellipsize;
    return this;
  }


  public z_2 f(int hyphenationFrequency) {
    this.j = hyphenationFrequency;
    return this;
  }

  public z_2 g(boolean includePad) {
    this.k = includePad;
    return this;
  }

  public z_2 h(boolean rtl) {
    this.l = rtl;
    return this;
  }

  public z_2 i(float spacingAdd, float spacingMult) {
    this.h = spacingAdd;
    this.i = spacingMult;
    return this;
  }

  /**
   * A value of 1 triggers the pre-ellipsizing in a() and the RTL alignment switch; values above 1
   * enable hyphenation on the Builder path.
   */
  public z_2 j(int maxLines) {
    this.g = maxLines;
    return this;
  }

  // The callback is ignored.
  public z_2 k(StaticLayoutBuilderConfigurer callback) {
    return this;
  }

  /** An exception thrown when {@link z_2} failed to initiate a builder. */
  static class a_2 extends Exception {
    /**
     * Puts the cause's message in its own message and keeps the cause for the stack trace.
     */
    a_2(Throwable cause) {
      super("Error thrown initializing StaticLayout " + cause.getMessage(), cause);
    }
  }
}
