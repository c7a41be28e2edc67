package ads;

/**
 * Stand-in for the ads SDK's parcelable of a string and an int (ParcelableValue) that
 * ParcelableValueCreator reads, which no registry here serves.
 */
public final class ParcelableValue {
  public final String stringValue;
  public final int intValue;

  public ParcelableValue(String stringValue, int intValue) {
    this.stringValue = stringValue;
    this.intValue = intValue;
  }
}
