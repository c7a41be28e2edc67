package appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import t3.h_2;

final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, u3.d_2 clientSettings, Object options, t3.c_2 connectedListener, h_2 onConnectionFailedListener) {
        Api.ApiOptions.NoOptions apiOptions = (Api.ApiOptions.NoOptions) options;
        return new MealPlanLoader(context, looper, clientSettings, connectedListener, onConnectionFailedListener);
    }
}
