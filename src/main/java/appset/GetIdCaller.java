/*
 * Remote call body that AppSetClient's read runs. accept receives the connected client and the
 * task's completion source. It sends a request built with two null arguments to the service, and
 * AppSetIdResultCallback completes the task when the service replies.
 */
package appset;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetIdCaller implements RemoteCall {
    public final AppSetClient client;

    public GetIdCaller(AppSetClient appSetClient) {
        this.client = appSetClient;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        AppSetClient appSetClient = this.client;
        GmsClient serviceClient = (AppSetGmsClient) client;
        // Both casts depend on the caller passing an AppSetGmsClient and a TaskCompletionSource;
        // getService is expected to return an AppSetServiceProxy.
        TaskCompletionSource completionSource = (TaskCompletionSource) taskSource;
        ((AppSetServiceProxy) serviceClient.getService()).fetchAppSetId(new o3.d_2(null, null), new AppSetIdResultCallback(appSetClient, completionSource));
    }
}
