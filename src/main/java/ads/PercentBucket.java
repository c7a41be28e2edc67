/*
 * Immutable record of a named bucket with lower and upper bounds, a percent and a count. Two
 * buckets are equal only when all five fields match.
 */
package ads;

import com.google.android.gms.common.internal.Objects;

public final class PercentBucket
{
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    public PercentBucket(final String name, final double minBound, final double maxBound, final double percent, final int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof PercentBucket)) {
            return false;
        }
        final PercentBucket percentBucket = (PercentBucket)o;
        // Bounds are compared with ==, so 0.0 and -0.0 match. Percent uses Double.compare, so 0.0
        // and -0.0 differ and two NaN percents match.
        return Objects.equal(this.name, percentBucket.name) && this.maxBound == percentBucket.maxBound && this.minBound == percentBucket.minBound && this.count == percentBucket.count && Double.compare(this.percent, percentBucket.percent) == 0;
    }

    @Override
    public final int hashCode() {
        // Covers the same five fields that equals compares.
        return Objects.hashCode(this.name, this.maxBound, this.minBound, this.percent, this.count);
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("name", this.name).add("minBound", this.minBound).add("maxBound", this.maxBound).add("percent", this.percent).add("count", this.count).toString();
    }
}
