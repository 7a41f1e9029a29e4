/*
 * Each dispatcher holds one listener, one executor and a mode. onComplete uses the mode to decide
 * whether the task's state calls for a dispatch. If so, and if a listener is held, it posts a new
 * ExtractionTask built from this dispatcher and the task to the executor.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import assetpack.ExtractionTask;
import assetpack.FailureDispatch;
import assetpack.SuccessDispatch;

import java.util.concurrent.Executor;

/**
 * Hands a completed task to a single completion, failure or success listener on its executor.
 * The constructor used decides which kind of listener is held.
 */
public final class ListenerDispatcher implements OnCompleteListener {
  /**
   * The Pair constructor sets 0, the FailureListener constructor 1 and the SuccessListener
   * constructor 2. onComplete treats any value other than 0 or 1 like 2.
   */
  public final int mode;
  public final Object lock = new Object();
  public final Executor executor;

  /**
   * May be null, and then onComplete posts nothing in any mode.
   */
  public final Object listener;

  public ListenerDispatcher(
      @NonNull Executor executor, @Nullable androidx.core.util.Pair listener) {
    this.mode = 0;
    this.listener = listener;
    this.executor = executor;

  }

  public ListenerDispatcher(
      @NonNull Executor executor, @Nullable FailureListener listener) {
    this.mode = 1;
    this.listener = listener;
    this.executor = executor;

  }


  public ListenerDispatcher(
      @NonNull Executor executor,  @Nullable SuccessListener listener) {
    this.mode = 2;
    this.listener = listener;
    this.executor = executor;

  }



  @Override
  public void onComplete(@NonNull Task task) {
    switch (mode) {
      case 0:
        synchronized (this.lock) {
          if (listener == null) {
            return;
          }
        }
        this.executor.execute(new ExtractionTask(this, task));
        break;
      case 1:
        // Failed tasks and tasks not yet complete both take this path, because isSuccessful is
        // false for both.
        if (!task.isSuccessful()) {
          synchronized (this.lock) {
            if (listener == null) {
              return;
            }
          }
          // The null cast picks the ExtractionTask constructor overload that takes a
          // FailureDispatch.
          this.executor.execute(new ExtractionTask(this, task, (FailureDispatch) null));
        }
        break;
      default:
        if (task.isSuccessful()) {
          synchronized (this.lock) {
            if (listener == null) {
              return;
            }
          }
          // The null cast picks the ExtractionTask constructor overload that takes a
          // SuccessDispatch.
          this.executor.execute(new ExtractionTask(this, task, (SuccessDispatch) null));
        }
        break;
    }
  }
}
