/*
 * Base for binder proxies. createRequestParcel obtains a parcel headed by the interface token, and
 * subclasses append arguments. transact sends the parcel and surfaces any exception the remote
 * side reported. Both parcels are recycled whether the call succeeds or throws, so a request
 * parcel must not be reused after transact.
 */
package appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BaseProxy implements IInterface {

    private final IBinder remote;

    private final String descriptor = "com.google.android.gms.appset.internal.IAppSetService";

    // The descriptor argument is ignored; the interface token is always the app set service.
    protected BaseProxy(IBinder iBinder, String str) {
        this.remote = iBinder;
    }

    protected final void transact(int transactionCode, Parcel parcel) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(1, parcel, reply, 0);
                // Rethrows an exception that the remote side wrote into the reply, so a service
                // failure reaches the caller instead of being read as success.
                reply.readException();
                parcel.recycle();
                reply.recycle();
            } catch (Throwable th2) {
                parcel.recycle();
                reply.recycle();
                throw th2;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // path ends, and the original exception propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
