package o3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the app set service's reply (o3.f_2: ID and scope; com.google.android.gms.appset.zzc
 * in play-services-appset).
 */
public final class f_2 {
  public static final Parcelable.Creator<f_2> CREATOR = new Parcelable.Creator<f_2>() {
    @Override
    public f_2 createFromParcel(Parcel parcel) {
      return new f_2(parcel.readString(), parcel.readInt());
    }

    @Override
    public f_2[] newArray(int size) {
      return new f_2[size];
    }
  };

  private final String id;
  private final int scope;

  private f_2(String id, int scope) {
    this.id = id;
    this.scope = scope;
  }

  /** The app set ID. */
  public String n() {
    return id;
  }

  /** The ID's scope. */
  public int i() {
    return scope;
  }
}
