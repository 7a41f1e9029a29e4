package app.tasks;

import androidx.annotation.NonNull;

/** The {@link Task} failed from execution. When getResult is fetched from a failed task */
public class TaskExecutionException extends TaskException {
  /**
   * Wraps the task's stored exception, which getCause then returns.
   */
  public TaskExecutionException(@NonNull Throwable cause) {
    super(cause);
  }
}
