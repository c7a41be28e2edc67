package referrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client proxy for a binder interface. Every request starts with the descriptor as interface
 * token.
 */
public abstract class ReferrerServiceBinder implements IInterface {
    private final String descriptor;
    private final IBinder binder;

    protected ReferrerServiceBinder(final IBinder iBinder) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Sends transaction code 1 and returns the reply, which the caller must recycle. The request
     * parcel is always recycled. On a RuntimeException or RemoteException the reply is recycled
     * before rethrowing.
     */
    protected final Parcel transactAndReply(final Parcel parcel) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(1, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException | RemoteException ex) {
            obtain.recycle();
            throw ex;
        } finally {
            parcel.recycle();
        }
    }
}
