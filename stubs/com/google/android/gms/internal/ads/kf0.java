package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import executor.ExecutableFuture;

/** Stand-in for the ads SDK's background executor (kf0.a), which no registry here serves. */
public final class kf0 {
  public static final kf0 a = new kf0();

  private final Executor executor = Executors.newCachedThreadPool();

  /** Runs the runnable in the background; the future completes when it has run. */
  @SuppressWarnings("unchecked")
  public ExecutableFuture a0(Runnable runnable) {
    Task task = new Task();
    executor.execute(() -> {
      try {
        runnable.run();
        task.complete(null);
      } catch (RuntimeException e) {
        task.completeExceptionally(e);
      }
    });
    return task;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static final class Task extends CompletableFuture implements ExecutableFuture {
    /** Runs the listener on the executor once the task is done. */
    @Override
    public void addListener(Runnable listener, Executor listenerExecutor) {
      whenCompleteAsync((result, error) -> listener.run(), listenerExecutor);
    }
  }
}
