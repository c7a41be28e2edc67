/*
 * Completes the request's Task when the service answers. TaskUtil uses the status to choose
 * between setting a result and failing with an ApiException.
 */
package appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class AppSetIdResultCallback extends AppSetIdCallbackStub {
    final TaskCompletionSource callback;

    AppSetIdResultCallback(AppSetClient appSetClient, TaskCompletionSource completionSource) {
        this.callback = completionSource;
    }

    @Override
    public final void onResult(Status status, o3.f_2 response) {
        // A non-null response becomes an AppSetIdInfo built from its n() and i() values; a null
        // response passes null as the result.
        TaskUtil.setResultOrApiException(status, response != null ? new AppSetIdInfo(response.n(), response.i()) : null, this.callback);
    }
}
