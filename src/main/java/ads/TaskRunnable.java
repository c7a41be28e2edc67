/*
 * Records the current thread as its owner's worker thread, then runs the owner's runTask on it.
 */
package ads;

final class TaskRunnable implements Runnable
{
    final BackgroundTask owner;

    TaskRunnable(final BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BackgroundTask.setWorkerThread(this.owner, Thread.currentThread());
        this.owner.runTask();
    }
}
