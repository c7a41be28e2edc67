/*
 * Gets the app set ID from the Play services client first and, on certain failures, from a local
 * fallback client. getAppSetIdInfo chains a continuation onto the primary task. Success,
 * cancellation, non-ApiException failures and unlisted status codes pass through. Status codes
 * 43001 to 43003 and API_NOT_CONNECTED switch to the fallback. 43000 and TIMEOUT become plain
 * Exceptions with readable messages.
 */
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdManager implements AppSetIdClient {

    private final AppSetIdClient primary;

    private final AppSetIdClient fallback;

    public AppSetIdManager(Context context) {
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        this.primary = new AppSetClient(context, availability);
        // The fallback is built once here and reused for every request that needs it.
        this.fallback = LocalAppSetIdClient.createFallback(context);
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        AppSetIdManager appSetIdManager = this;
        return this.primary.getAppSetIdInfo().continueWithTask(task -> {
            // Successful or cancelled tasks pass through unchanged, as do failures that are not
            // ApiException.
            if (task.isSuccessful() || task.isCanceled()) {
                return task;
            }
            Exception exception = task.getException();
            if (!(exception instanceof ApiException)) {
                return task;
            }
            int statusCode = ((ApiException) exception).getStatusCode();
            // These status codes are served by the fallback client instead.
            if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != CommonStatusCodes.API_NOT_CONNECTED) {
                if (statusCode == 43000) {
                    return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                // Any status code not handled above keeps the original ApiException task.
                return statusCode == CommonStatusCodes.TIMEOUT ? Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later.")) : task;
            }
            // The fallback's own task becomes the result, so its success or failure is what
            // callers see.
            return appSetIdManager.fallback.getAppSetIdInfo();
        });
    }
}
