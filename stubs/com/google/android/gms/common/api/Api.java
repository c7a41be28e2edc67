package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' Api (an API's name, client builder and client key), which no registry
 * here serves.
 */
public final class Api {
  private final String name;
  private final AbstractClientBuilder clientBuilder;
  private final ClientKey clientKey;

  public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.clientKey = clientKey;
  }

  /** A connection to a Play services API. */
  public interface Client {
  }

  /** Tells one API's client apart from the others. */
  public static final class ClientKey {
  }

  /** Builds an API's client. */
  public abstract static class AbstractClientBuilder {
    public abstract Client buildClient(Context context, Looper looper, u3.d_2 clientSettings, Object options,
        t3.c_2 connectionCallbacks, t3.h_2 connectionFailedListener);
  }

  /** The options an API is used with. */
  public interface ApiOptions {
    NoOptions NO_OPTIONS = new NoOptions();

    /** For APIs that take no options. */
    final class NoOptions implements ApiOptions {
      private NoOptions() {
      }
    }
  }
}
