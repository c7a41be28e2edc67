package adid;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Stand-in for Play services' advertising-ID client check (AdIdChecker), which no registry here
 * serves. The ad ID comes from Play services, which are not here.
 */
public final class AdIdChecker {
  private AdIdChecker() {
  }

  /**
   * Whether the ad ID is a fake one for debug logging. With no Play services here it throws (error
   * 1, SERVICE_MISSING).
   */
  public static boolean isAdIdFakeForDebugLogging(Context context)
      throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    throw new GooglePlayServicesNotAvailableException(1);
  }
}
