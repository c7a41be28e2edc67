/*
 * Receives the service's binder callback. Transaction code 1 carries a Status followed by a result
 * parcelable, which are passed to onResult. Any other code returns false and is reported as
 * unhandled.
 */
package appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class AppSetIdCallbackStub extends BinderStub implements AppSetIdCallback {
    public AppSetIdCallbackStub() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    protected final boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) {
        if (transactionCode != 1) {
            return false;
        }
        // The two reads must follow the order in which the sender wrote them, Status first.
        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        o3.f_2 result = (o3.f_2) ParcelHelper.readParcelable(data, o3.f_2.CREATOR);
        onResult(status, result);
        return true;
    }
}
