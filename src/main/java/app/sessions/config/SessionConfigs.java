/*
 * Holds five optional session settings, any of which may be null. equals, hashCode and toString
 * all cover the same five fields in the same order, so two instances are equal exactly when every
 * pair of fields matches, nulls included. There are no setters, so an instance never changes after
 * construction.
 */
package app.sessions.config;

import java.util.Objects;

public final class SessionConfigs {
    private final Integer cacheDuration;
    private final Long cacheUpdatedTime;
    private final Boolean sessionEnabled;
    private final Integer sessionRestartTimeout;
    private final Double sessionSamplingRate;

    /**
     * The argument order is enabled, rate, restart timeout, cache duration, updated time. Swapping
     * the two Integer arguments still compiles, so callers must keep this order.
     */
    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getSessionRestartTimeout() {
        return this.sessionRestartTimeout;
    }

    public final Double getSessionSamplingRate() {
        return this.sessionSamplingRate;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) obj;
        // Objects.equals counts two nulls as equal. The Double uses Double.equals, so NaN equals
        // NaN while 0.0 and -0.0 differ.
        return Objects.equals(this.sessionEnabled, sessionConfigs.sessionEnabled) && Objects.equals(this.sessionSamplingRate, sessionConfigs.sessionSamplingRate) && Objects.equals(this.sessionRestartTimeout, sessionConfigs.sessionRestartTimeout) && Objects.equals(this.cacheDuration, sessionConfigs.cacheDuration) && Objects.equals(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime);
    }

    public int hashCode() {
        Boolean sessionEnabled = this.sessionEnabled;
        // Each field adds its hash, or 0 when null, and the running total is multiplied by 31
        // before the next field. With only sessionEnabled set to TRUE (hash 1231) the result is
        // 1231 → 38161 → 1182991 → 36672721 → 1136854351. Larger totals wrap around silently,
        // which equals tolerates.
        int result = (sessionEnabled == null ? 0 : sessionEnabled.hashCode()) * 31;
        Double sessionSamplingRate = this.sessionSamplingRate;
        result = (result + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode())) * 31;
        Integer sessionRestartTimeout = this.sessionRestartTimeout;
        result = (result + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode())) * 31;
        Integer cacheDuration = this.cacheDuration;
        result = (result + (cacheDuration == null ? 0 : cacheDuration.hashCode())) * 31;
        Long cacheUpdatedTime = this.cacheUpdatedTime;
        return result + (cacheUpdatedTime != null ? cacheUpdatedTime.hashCode() : 0);
    }

    public String toString() {
        // Unset fields print as "null", for example "SessionConfigs(sessionEnabled=true,
        // sessionSamplingRate=null, ...)".
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
    }
}
