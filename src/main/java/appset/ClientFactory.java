/*
 * Serves as the client builder for AppSetClient's static Api. buildClient returns an
 * AppSetGmsClient wired with the given context, looper, client settings and connection callbacks.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectedListener, OnConnectionFailedListener onConnectionFailedListener) {
        // The cast holds because the Api is used with NO_OPTIONS; any other options object would
        // throw ClassCastException.
        Api.ApiOptions.NoOptions apiOptions = (Api.ApiOptions.NoOptions) options;
        return new AppSetGmsClient(context, looper, clientSettings, connectedListener, onConnectionFailedListener);
    }
}
