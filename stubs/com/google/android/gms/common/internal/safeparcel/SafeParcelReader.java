package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for Play services' SafeParcelReader, which no registry here serves. An object is a
 * header and its fields; each field is a header int (field id in the low 16 bits, size in the high
 * 16 bits, or 0xffff there and the size in the next int) followed by its data.
 */
public final class SafeParcelReader {
  private SafeParcelReader() {
  }

  public static int readHeader(Parcel parcel) {
    return parcel.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xffff;
  }

  /** Reads the object header and returns the position where the object ends. */
  public static int validateObjectHeader(Parcel parcel) {
    int size = readSize(parcel, readHeader(parcel));
    int end = parcel.dataPosition() + size;
    if (size < 0 || end > parcel.dataSize()) {
      throw new IllegalArgumentException("Size read is invalid end=" + end);
    }
    return end;
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + size);
  }

  public static int readInt(Parcel parcel, int header) {
    readSize(parcel, header);
    return parcel.readInt();
  }

  public static String createString(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    if (size == 0) {
      return null;
    }
    int start = parcel.dataPosition();
    String value = parcel.readString();
    parcel.setDataPosition(start + size);
    return value;
  }

  public static void ensureAtEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new IllegalArgumentException("Overread allowed size end=" + end);
    }
  }

  private static int readSize(Parcel parcel, int header) {
    return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
  }
}
