/*
 * Keeps names and their primary and secondary keys in three index-aligned lists, sorted ascending
 * by primary key and then by secondary key. insert returns this list for chaining, build passes it
 * to WeightedSelector, and the static accessors return the lists themselves.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

public final class WeightedItemList {
    private final List names;
    private final List secondaryKeys;
    private final List primaryKeys;

    public WeightedItemList() {
        this.names = new ArrayList();
        this.secondaryKeys = new ArrayList();
        this.primaryKeys = new ArrayList();
    }

    public final WeightedItemList insert(final String name, final double primaryKey, final double secondaryKey) {
        int n;
        int i;
        // Scans for the first entry whose keys exceed the new ones, and ties go after existing
        // equal entries. For example, with (1,5) and (2,0) present, inserting (1,7) lands at index
        // 1.
        for (n = 0, i = 0; i < this.names.size(); ++i) {
            n = i;
            final double primaryAt = (Double) this.primaryKeys.get(i);
            final double secondaryAt = (Double) this.secondaryKeys.get(i);
            if (primaryKey < primaryAt || (primaryAt == primaryKey && secondaryKey < secondaryAt)) {
                break;
            }
            n = i + 1;
        }

        // All three lists must take the same index, or names and keys fall out of step.
        this.names.add(n, name);
        this.primaryKeys.add(n, primaryKey);
        this.secondaryKeys.add(n, secondaryKey);
        return this;
    }

    public final WeightedSelector build() {
        return new WeightedSelector(this, null);
    }

    static List getSecondaryKeys(final WeightedItemList weightedItemList) {
        return weightedItemList.secondaryKeys;
    }

    static List getPrimaryKeys(final WeightedItemList weightedItemList) {
        return weightedItemList.primaryKeys;
    }

    static List getNames(final WeightedItemList weightedItemList) {
        return weightedItemList.names;
    }
}
