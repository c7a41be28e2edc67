package r3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for Play services' GoogleApiAvailabilityLight (r3.h_2), which no registry here serves. */
public class h_2 {
  private static final h_2 INSTANCE = new h_2();

  /** getInstance. */
  public static h_2 f() {
    return INSTANCE;
  }

  /**
   * isGooglePlayServicesAvailable: 0 (SUCCESS) when Play services of at least the given version is
   * installed, 1 (SERVICE_MISSING) when none is, 2 (SERVICE_VERSION_UPDATE_REQUIRED) when it is older.
   */
  @SuppressWarnings("deprecation")
  public int h(Context context, int minApkVersion) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return info.versionCode >= minApkVersion ? 0 : 2;
    } catch (PackageManager.NameNotFoundException e) {
      return 1;
    }
  }
}
