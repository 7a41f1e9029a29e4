package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each runnable on a pooled daemon thread, never on the caller's.
 */
public final class BackgroundExecutor implements Executor {
  /**
   * The cached pool makes threads on demand and reuses idle ones. Every thread is named
   * "background".
   */
  public final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "background");
    // Daemon threads do not keep the JVM alive once the other threads have finished.
    thread.setDaemon(true);
    return thread;
  });

  @Override
  public final void execute(Runnable runnable) {
    threads.execute(runnable);
  }
}
