package app.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A queue of OnCompleteListeners that guarantees order of dispatch.
 */
public final class ListenerQueue {
  public final Object lock = new Object();

  /**
   * This field is synchronized by {@code lock}.
   *
   * <p>This is null if no listener was ever added.
   */
  public Queue<OnCompleteListener> queue;

  /**
   * True while queued listeners are being dispatched. This field is guarded by {@code lock}.
   */
  public boolean running;


  /** @param listener the listener to queue. */
  public final void addListener(@NonNull OnCompleteListener listener) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<OnCompleteListener>();
      }
      // A listener added after a dispatch has ended waits for the next notifyListeners call.
      queue.add(listener);
    }
  }

  /**
   * Hands the task to each queued listener in order, removing them as they run. Does nothing when
   * no listener was ever added or a dispatch is already running.
   */
  public final void notifyListeners(@NonNull Task task) {
    synchronized (lock) {
      // A reentrant or concurrent call returns at once, and the running loop also drains listeners
      // added meanwhile.
      if (queue == null || running) {
        return;
      } else {
        running = true;
      }
    }

    while (true) {
      OnCompleteListener listener;
      synchronized (lock) {
        listener = queue.poll();
        if (listener == null) {
          running = false;
          return;
        }
      }
      // Called outside the lock, so a listener can add listeners or read the task without
      // blocking.
      listener.onComplete(task);
    }
  }


}
