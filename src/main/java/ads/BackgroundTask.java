/*
 * Subclasses supply runTask. startAsync hands one shared TaskRunnable to kf0.a.a0 and returns its
 * future, and that runnable records its thread in workerThread before calling runTask.
 */
package ads;

import com.google.android.gms.internal.ads.kf0;
import executor.ExecutableFuture;

public abstract class BackgroundTask
{
    private volatile Thread workerThread;
    private final Runnable runnable = new TaskRunnable(this);

    public abstract void runTask();

    public ExecutableFuture startAsync() {
        return kf0.a.a0(this.runnable);
    }

    static void setWorkerThread(final BackgroundTask backgroundTask, final Thread workerThread) {
        backgroundTask.workerThread = workerThread;
    }
}
