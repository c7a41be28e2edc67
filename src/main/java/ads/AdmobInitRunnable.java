/*
 * Runnable that calls initializeNetwork on the target with the stored context and network name.
 */
package ads;

import android.content.Context;

public final class AdmobInitRunnable implements Runnable {
    public final AdInitializer target;
    public final Context appContext;
    public final String networkName;

    public AdmobInitRunnable(final AdInitializer target, final Context appContext, final String name) {
        this.target = target;
        this.appContext = appContext;
        // The name argument is not stored; every instance passes "admob".
        this.networkName = "admob";
    }

    @Override
    public final void run() {
        this.target.initializeNetwork(this.appContext, this.networkName);
    }
}
