/*
 * Holds two shared executors: one that posts to the main thread, and one built from
 * BackgroundExecutor.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  public static final Executor mainThreadExecutor = new MainThreadExecutor();
  public static final Executor backgroundExecutor = new BackgroundExecutor();
}
