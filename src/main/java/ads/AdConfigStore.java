/*
 * Declares the store that the ad code reads and writes for configuration and per-install state:
 * counts, timestamps, keys, consent records, user and device values, and the recorded display
 * cutout. Session and request counts have both a setter and a getter, while most other values have
 * only one side.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.ae0;
import com.google.android.gms.internal.ads.nk;

import org.json.JSONObject;

public interface AdConfigStore {

    void initialize(final Context context);

    boolean isConfigured();

    long getStartupTime();

    long getInstallTime();

    boolean isFirstLaunch();

    String getStoredAdId();

    String getAdUnitValue(final String key);

    ae0 getAdRequestInfo();

    ae0 getAdConfig();

    nk getAdSettings();

    void setSessionCount(final int value);

    void setRequestCount(final int value);

    void setSessionVisits(final int value);

    void setLastShownTime(final long value);

    void setAppKey(final String value);

    void setSdkKey(final String value);

    void setFirstLaunchTime(final long value);

    void setConsentRecord(final String key, final String value, final boolean flag);

    String getAdvertisingId();

    void setNotificationsEnabled(final boolean value);

    void setLanguage(final String value);

    void setCookie(final String value);

    void setUserAgentValue(final String value);

    JSONObject getConfigJson();

    String getUserId();

    void setAdsMeasurement(final boolean value);

    boolean isLoggingEnabled();

    void setVersion(final int value);

    void clearAll();

    void postTask(final Runnable task);

    void setMetadata(final String key, final String value);

    /**
     * CutoutHelper stores one of two things here: bounding rectangles as "left,top,right,bottom"
     * joined by "|", or an empty string when the window has no cutout.
     */
    void setDisplayCutout(final String value);

    /**
     * CutoutHelper treats null as not yet recorded, and any string, even an empty one, as already
     * recorded.
     */
    String getDisplayCutout();

    String getAppId();

    int getSessionCount();

    int getRequestCount();

    void setAdsEnabled(final boolean value);

    void setPersonalizedAds(final boolean value);

    void setSessionStart(final long value);

    long getLastRequestTime();

    int getDismissCount();

    boolean isAdIdFake();
}
