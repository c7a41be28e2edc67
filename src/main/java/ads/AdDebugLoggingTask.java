/*
 * Background task that asks AdvertisingIdClient whether the advertising ID is fake for debug
 * logging. It passes the answer to we0.j and then hands a message with the value to xe0.g.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.we0;
import com.google.android.gms.internal.ads.xe0;

import java.io.IOException;

final class AdDebugLoggingTask extends BackgroundTask
{
    private final Context context;

    AdDebugLoggingTask(final Context context) {
        this.context = context;
    }

    @Override
    public final void runTask() {
        // Starts false so that, when the lookup throws one of the caught exceptions, xe0.e gets
        // the error and false is still passed on.
        boolean enabled = false;
        try {
            enabled = AdvertisingIdClient.getIsAdIdFakeForDebugLogging(this.context);
        }
        catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ex) {
            xe0.e("Fail to get isAdIdFakeForDebugLogging", ex);
        }
        we0.j(enabled);
        xe0.g("Update ad debug logging enablement as " + enabled);
    }
}
