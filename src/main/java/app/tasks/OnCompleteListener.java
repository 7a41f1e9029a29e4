package app.tasks;

import androidx.annotation.NonNull;

/**
 * Listener for {@link Task}s.
 *
 */
public interface OnCompleteListener {
  /**
   * Called once for each queued listener, in queue order, after the task completes.
   */
  void onComplete(@NonNull Task task);
}
