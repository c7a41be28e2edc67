package o3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the app-set-ID request (o3.d_2; com.google.android.gms.appset.zza in
 * play-services-appset) sent to the app set service. It carries two optional strings.
 */
public final class d_2 implements Parcelable {
  private final String first;
  private final String second;

  public d_2(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(first);
    parcel.writeString(second);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
