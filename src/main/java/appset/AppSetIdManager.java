package appset;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;

import r3.h_2;

/**
 * Uses the service-backed client first and switches to a locally created fallback for certain
 * failure codes.
 */
public final class AppSetIdManager implements o3.b_2 {

    private final o3.b_2 primary;

    private final o3.b_2 fallback;

    public AppSetIdManager(Context context) {
        h_2 availability = h_2.f();
        this.primary = new AppSetClient(context, availability);
        this.fallback = WaterRecordCheck.createFallback(context);
    }

    @Override
    public final l4.h_2 a() {
        AppSetIdManager appSetIdManager = this;
        return this.primary.a().i(task -> {
            // Tasks matching n() or l() pass through unchanged, as do failures that are not
            // ApiException.
            if (task.n() || task.l()) {
                return task;
            }
            Exception exception = task.j();
            if (!(exception instanceof ApiException)) {
                return task;
            }
            int statusCode = ((ApiException) exception).b();
            // These status codes are served by the fallback client instead.
            if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                // Code 43000 and code 15 become plain exceptions with readable messages. Any other
                // code returns the original failed task.
                if (statusCode == 43000) {
                    return l4.k_2.d(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                }
                return statusCode == 15 ? l4.k_2.d(new Exception("The operation to get app set ID timed out. Please try again later.")) : task;
            }
            // The fallback's task replaces the primary result entirely.
            return appSetIdManager.fallback.a();
        });
    }
}
