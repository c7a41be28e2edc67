/*
 * Client-side binder proxy for the app set service. fetchAppSetId writes the request and then the
 * callback binder after the interface token, and sends them in one transaction.
 */
package appset;

import android.os.IBinder;
import android.os.Parcel;

public final class AppSetServiceProxy extends BaseProxy {
    AppSetServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void fetchAppSetId(o3.d_2 request, AppSetIdCallback callback) {
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeInterface(parcel, callback);
        transact(1, parcel);
    }
}
