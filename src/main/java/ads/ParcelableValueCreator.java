/*
 * Rebuilds a ParcelableValue from SafeParcel data. Field 1 becomes its string, field 2 its int,
 * and any other field id is skipped.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableValueCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Fields are read up to the end offset from the header. A missing field leaves null or 0,
        // and a repeated one keeps its last value.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    intValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 1: {
                    str = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        // ensureAtEnd checks that reading stopped exactly at that end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableValue(str, intValue);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ParcelableValue[n];
    }
}
