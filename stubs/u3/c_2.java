package u3;

import android.os.IInterface;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' GmsClient (u3.c_2), which no registry here serves. With no Play
 * services here to bind to, it never connects.
 */
public abstract class c_2 implements Api.Client {
  /** getService: the connected service's interface. */
  public final IInterface D() {
    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
  }
}
