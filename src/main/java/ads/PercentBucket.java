package ads;

import common.ObjectHelper;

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

    /**
     * percent uses Double.compare, so a NaN percent matches itself. The bounds use ==.
     */
    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof PercentBucket)) {
            return false;
        }
        final PercentBucket percentBucket = (PercentBucket)o;
        return ObjectHelper.equal((Object)this.name, (Object)percentBucket.name) && this.maxBound == percentBucket.maxBound && this.minBound == percentBucket.minBound && this.count == percentBucket.count && Double.compare(this.percent, percentBucket.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hash(new Object[] { this.name, this.maxBound, this.minBound, this.percent, this.count });
    }

    @Override
    public final String toString() {
        return ObjectHelper.toStringHelper((Object)this).add("name", (Object)this.name).add("minBound", (Object)this.minBound).add("maxBound", (Object)this.maxBound).add("percent", (Object)this.percent).add("count", (Object)this.count).toString();
    }
}
