/*
 * Runnable that resets the local client's stored state once its expiry time has passed. An expiry
 * time of -1 skips the check, and the time must be strictly exceeded.
 */
package appset;

import com.google.android.gms.common.util.DefaultClock;

final class ExpiryChecker implements Runnable {

    final LocalAppSetIdClient localClient;

    ExpiryChecker(LocalAppSetIdClient localClient, TaskState taskState) {
        this.localClient = localClient;
    }

    @Override
    public final void run() {
        long expiryTime = this.localClient.getExpiryTime();
        if (expiryTime != -1L && DefaultClock.getInstance().currentTimeMillis() > expiryTime) {
            LocalAppSetIdClient.reset(LocalAppSetIdClient.getState(this.localClient));
        }
    }
}
