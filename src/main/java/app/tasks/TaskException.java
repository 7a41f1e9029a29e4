package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Exceptions related to Task state.
 *
 */
public abstract class TaskException extends RuntimeException {
  /**
   * Build an exception from a message.
   *
   * @param message A message describing the error.
   */
  public TaskException(@Nullable String message) {
    super(message);
  }

  /**
   * Build an exception from a cause.
   *
   * @param cause The cause of the error.
   */
  public TaskException(@NonNull Throwable cause) {
    // It extends RuntimeException, so callers of getResult need no throws clause or catch for it.
    super(cause);
  }
}
