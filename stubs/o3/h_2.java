package o3;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for the app-set-ID library's feature list (o3.h_2; com.google.android.gms.appset.zze in
 * play-services-appset).
 */
public final class h_2 {
  /** The Play services features the app set ID call needs. */
  public static final Feature[] a = {new Feature("app_set_id", 1L)};

  private h_2() {
  }
}
