package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the app-set-ID library's Play services client of IAppSetService. The library's own
 * client (com.google.android.gms.internal.appset.zzd) is final and cannot be made from here, so
 * this is a copy of it.
 */
final class AppSetGmsClient extends GmsClient<IInterface> {
  AppSetGmsClient(Context context, Looper looper, ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 300, clientSettings, connectionCallbacks, connectionFailedListener);
  }

  @Override
  public int getMinApkVersion() {
    return 212800000;
  }

  @Override
  protected IInterface createServiceInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
    return local instanceof AppSetServiceProxy ? local : new AppSetServiceProxy(binder);
  }

  @Override
  protected String getServiceDescriptor() {
    return "com.google.android.gms.appset.internal.IAppSetService";
  }

  @Override
  protected String getStartServiceAction() {
    return "com.google.android.gms.appset.service.START";
  }

  @Override
  protected boolean getUseDynamicLookup() {
    return true;
  }

  @Override
  public boolean usesClientTelemetry() {
    return true;
  }

  @Override
  public Feature[] getApiFeatures() {
    return o3.h_2.a;
  }
}
