package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's product of WeightedItemList.build() (WeightedSelector), which no
 * registry here serves. It keeps a copy of the list's items.
 */
public final class WeightedSelector {
  private final List names;
  private final List primaryKeys;
  private final List secondaryKeys;

  @SuppressWarnings("unchecked")
  WeightedSelector(WeightedItemList list, Object unused) {
    this.names = new ArrayList(WeightedItemList.getNames(list));
    this.primaryKeys = new ArrayList(WeightedItemList.getPrimaryKeys(list));
    this.secondaryKeys = new ArrayList(WeightedItemList.getSecondaryKeys(list));
  }
}
