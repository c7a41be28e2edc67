package appset;

import com.google.android.gms.common.api.Status;

final class AppSetIdResultCallback extends AppSetIdCallbackStub {
    final l4.i_2 callback;

    AppSetIdResultCallback(AppSetClient appSetClient, l4.i_2 completionSource) {
        this.callback = completionSource;
    }

    @Override
    public final void onResult(Status status, o3.f_2 response) {
        // A null response is passed on as a null result rather than being converted.
        t3.k_2.a(status, response != null ? new o3.c_2(response.n(), response.i()) : null, this.callback);
    }
}
