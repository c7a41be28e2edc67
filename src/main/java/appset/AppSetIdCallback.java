/*
 * Binder interface that the app set service calls back with a Status and a result object.
 */
package appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface AppSetIdCallback extends IInterface {
    void onResult(Status status, o3.f_2 result);
}
