package app.tasks;

import androidx.annotation.Nullable;

/**
 * A result of an asynchronous function.
 * Completing it, with a result or with an exception, notifies the queued listeners.
 *
 * @param <ResultT> The type of the Task result value.
 */
public final class Task<ResultT> {
    @Nullable
    public Exception exception;
    /**
     * This field is synchronized by {@code lock}.
     */
    public Object result;
    public final ListenerQueue listeners = new ListenerQueue();
    public final Object lock = new Object();
    /**
     * This field is synchronized by {@code lock}.
     */
    public boolean isComplete;

    /**
     * Throws IllegalStateException before completion, and a TaskExecutionException wrapping the
     * stored exception after a failure.
     */
    public final ResultT getResult() {
        synchronized (this.lock) {
            if (!this.isComplete) {
                throw new IllegalStateException("Task is not yet complete");
            } else if (this.exception != null) {
                throw new TaskExecutionException(this.exception);
            } else {
                // The cast is unchecked, so a result of the wrong type fails only where the caller
                // uses it.
                return (ResultT) this.result;
            }
        }
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.isComplete) {
                // Completing twice throws here, while TaskCompletionSource offers the non-throwing
                // trySet variants.
                throw new IllegalStateException("Task is already complete");
            }
            this.isComplete = true;
            this.exception = exception;
        }
        // Notification runs outside the lock so listeners can call isSuccessful or getResult
        // without blocking.
        this.listeners.notifyListeners(this);
    }

    /**
     * Set the result of the task; throws if the task is already complete.
     * When a task completes, all listeners are notified implicitly.
     * @param result the result of the task.
     */
    public final void setResult(Object result) {
        synchronized (this.lock) {
            if (this.isComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.isComplete = true;
            this.result = result;
        }
        this.listeners.notifyListeners(this);
    }

    /*Returns whether the task completed successfully. When this method returns true, getResult() is safe to call.*/
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // A completed task with a null exception counts as success, even when setException was
            // given null.
            return this.isComplete && this.exception == null;
        }
    }

    /**
     * Dispatches listeners queued after completion, and does nothing while the task is incomplete.
     */
    public final void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.isComplete) {
                return;
            }
        }
        this.listeners.notifyListeners(this);
    }

}
