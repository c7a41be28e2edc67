/*
 * Reads session settings from the app's manifest metadata once, in the constructor, and answers
 * each getter from that bundle. Each getter returns null when its key is absent, so callers can
 * tell "not configured" apart from a stored false or zero. The constructor picks the API 33 flags
 * overload or the older int overload, passing the same 128 flag to both. refresh reloads nothing,
 * because the bundle is only read once.
 */
package app.sessions.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class MetadataSessionConfigProvider implements SessionConfigProvider {

    /**
     * Never null: Bundle.EMPTY is used when the app declares no metadata, so the getters can call
     * containsKey without a null check.
     */
    private final Bundle metadata;

    public MetadataSessionConfigProvider(Context context) {
        try {
            Bundle metaData;
            // The ApplicationInfoFlags overload of getApplicationInfo exists only from API 33, so
            // older devices take the int overload below.
            if (Build.VERSION.SDK_INT >= 33) {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(128L)).metaData;
            } else {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            }
            this.metadata = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable thrown) {
            // A failed lookup, such as the checked PackageManager.NameNotFoundException,
            // propagates unwrapped, so the constructor needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.sessions.config.SessionConfigProvider
    public Boolean getSessionEnabled() {
        // The containsKey check is what makes an absent key return null, since getBoolean alone
        // would give false.
        if (this.metadata.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metadata.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.sessions.config.SessionConfigProvider
    public Double getSessionSamplingRate() {
        if (this.metadata.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metadata.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.sessions.config.SessionConfigProvider
    public Duration getSessionRestartTimeout() {
        if (this.metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored int counts seconds, so 1800 becomes a 30-minute Duration. It is then
            // boxed because the interface returns Duration as an object.
            return boxDuration(DurationKt.toDuration(this.metadata.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS));
        }
        return null;
    }

    @Override // app.sessions.config.SessionConfigProvider
    public Object refresh(Continuation continuation) {
        // Falls back to the interface default, which returns Unit without suspending.
        return SessionConfigProvider.DefaultImpls.refresh(this, continuation);
    }

    // Java cannot name Duration's boxing method (box-impl), so it is looked up by reflection.
    private static Duration boxDuration(long duration) {
        try {
            // The receiver is null because box-impl is static, and any reflection failure becomes
            // an IllegalStateException.
            return (Duration) Duration.class.getMethod("box-impl", long.class).invoke(null, duration);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
