package common;

import java.util.HashSet;
import java.util.Set;

/**
 * The completion sources still waiting for their task to complete, guarded by lock.
 */
public final class PendingTaskTracker {
    public final Object lock = new Object();
    /**
     * Read and written only while holding lock.
     */
    public final Set<Object> pendingTasks = new HashSet<>();
}
