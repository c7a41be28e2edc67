/*
 * Lets tryAcquire succeed at most once per interval by the AdServiceRegistry clock. A single lock
 * guards both the interval and the last success time.
 */
package ads;

import adruntime.AdServiceRegistry;

public final class ThrottleGate {
    private final Object lock = new Object();
    private long intervalMillis;
    /**
     * Long.MIN_VALUE lets the first call succeed for any positive interval.
     */
    private long lastAcquireTime = Long.MIN_VALUE;

    public ThrottleGate(final long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final boolean tryAcquire() {
        synchronized (this.lock) {
            final long currentTime = AdServiceRegistry.getClock().currentTime();
            // With an interval of 1000 and the last success at 5000, a call at 5999 fails and one
            // at 6000 succeeds. Failed calls leave the time unchanged.
            if (this.lastAcquireTime + this.intervalMillis > currentTime) {
                return false;
            }
            this.lastAcquireTime = currentTime;
            return true;
        }
    }

    public final void setIntervalMillis(final long intervalMillis) {
        synchronized (this.lock) {
            this.intervalMillis = intervalMillis;
        }
    }
}
