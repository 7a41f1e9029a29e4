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
        Task task2 = this.task;
        synchronized (task2.lock) {
            if (task2.isComplete) {
                return false;
            }
            task2.isComplete = true;
            task2.exception = e;
        }
        // Listeners are notified outside the task lock, on the calling thread.
        task2.listeners.notifyListeners(task2);
        return true;
    }

        public boolean trySetResult(Object result) {
        Task task2 = this.task;
        synchronized (task2.lock) {
            if (task2.isComplete) {
                return false;
            }
            task2.isComplete = true;
            task2.result = result;
        }
        task2.listeners.notifyListeners(task2);
        return true;
    }
}
