/*
 * Checks that AlarmService.enqueue schedules a job for AlarmService and that running that job sets
 * both the meal and the water alarm. runJob plays the job system's part by hand: it creates and
 * binds the service, supplies the enqueued intent through a fake callback, and starts the job with
 * parameters built around that callback.
 */
package com.veltezo.meal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {
    @Rule
    public final Host host = new Host(12, 10);

    /** Plays the system's part: binds the job's service and starts it with the enqueued work. */
    private static void runJob(JobInfo job, Intent work) throws RemoteException {
        Queue<JobWorkItem> queue = new ArrayDeque<>();
        queue.add(new JobWorkItem(work));
        // The proxy answers dequeueWork with the queued item and then null once the queue is
        // empty, which ends the work; every boolean call returns true and any other call null.
        IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(),
                new Class<?>[] {IJobCallback.class}, (proxy, method, args) -> method.getName().equals("dequeueWork")
                        ? queue.poll() : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Binder binder = new Binder();
        // Attaching the proxy as the binder's local interface lets the service reach it directly,
        // with no parcel round trip.
        binder.attachInterface(callback, IJobCallback.class.getName());
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(
                new JobParameters(binder, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
    }

    @Test
    public void enqueueReschedulesBothAlarms() throws RemoteException {
        Intent work = new Intent();

        AlarmService.enqueue(host.app, work);

        // enqueue is expected to use job id 1.
        JobInfo job = shadowOf((JobScheduler) host.app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(new ComponentName(host.app, AlarmService.class), job.getService());
        runJob(job, work);
        Host.until("both alarms set", () -> Host.alarm(0) != null && Host.alarm(1) != null);
    }
}
