package app.tasks;

/**
 * Used for building tasks that can be completed from outside.
 * TaskCompletionSource holds a Task whose state is set through trySetResult or trySetException.
 */
public final class TaskCompletionSource {
    public final Task task = new Task<>();

    /**
     * Unlike Task.setException, a second completion returns false instead of throwing, and the
     * first outcome always stands.
     */
    public boolean trySetException(Exception e) {
        synchronized (task.lock) {
            if (task.isComplete) {
                return false;
            }
            task.isComplete = true;
            task.exception = e;
        }
        // Listeners are notified outside the task lock, on the calling thread.
        task.listeners.notifyListeners(task);
        return true;
    }

        public boolean trySetResult(Object result) {
        synchronized (task.lock) {
            if (task.isComplete) {
                return false;
            }
            task.isComplete = true;
            task.result = result;
        }
        task.listeners.notifyListeners(task);
        return true;
    }
}
