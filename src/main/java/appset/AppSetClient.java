/*
 * Fetches the app set ID from the Google Play services app set service through the GoogleApi task
 * framework. Every instance shares one static Api, built from a ClientFactory and a client key.
 * getAppSetIdInfo first checks that Play services is present at a minimum version. It then runs a
 * read call whose body, GetIdCaller, talks to the bound service. If the check fails, the returned
 * task fails with API_NOT_CONNECTED, which AppSetIdManager answers by switching to its fallback.
 */
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetClient extends GoogleApi implements AppSetIdClient {

    private static final Api.ClientKey CLIENT_KEY;

    private static final Api.AbstractClientBuilder CLIENT_BUILDER;

    private static final Api API;

    private final Context context;

    private final GoogleApiAvailabilityLight availability;

    static {
        CLIENT_KEY = new Api.ClientKey();
        CLIENT_BUILDER = new ClientFactory();
        API = new Api("AppSet.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    AppSetClient(Context context, GoogleApiAvailabilityLight availability) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // The version number passed here is the minimum Play services version that counts as
        // available; anything other than SUCCESS takes the failure path below.
        if (this.availability.isGooglePlayServicesAvailable(this.context, 212800000) == ConnectionResult.SUCCESS) {
            return doRead(TaskApiCall.builder().setFeatures(o3.h_2.a).run(new GetIdCaller(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        // Returns an already failed task instead of throwing, so callers always see the error
        // through the Task.
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
