package appset;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import r3.h_2;

public final class AppSetClient extends GoogleApi implements o3.b_2 {

    private static final Api.ClientKey CLIENT_KEY;

    private static final Api.AbstractClientBuilder CLIENT_BUILDER;

    private static final Api API;

    private final Context context;

    private final h_2 availability;

    static {
        CLIENT_KEY = new Api.ClientKey();
        CLIENT_BUILDER = new ClientFactory();
        API = new Api("AppSet.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    AppSetClient(Context context, h_2 availability) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final l4.h_2 a() {
        // Only a result of 0 from the availability check lets the remote call go ahead.
        if (this.availability.h(this.context, 212800000) == 0) {
            return e(TaskApiCall.a().d(o3.h_2.a).b(new GetIdCaller(this)).c(false).e(27601).a());
        }
        // Fails at once with status 17, which AppSetIdManager treats as a reason to use its
        // fallback client.
        return l4.k_2.d(new ApiException(new Status(17)));
    }
}
