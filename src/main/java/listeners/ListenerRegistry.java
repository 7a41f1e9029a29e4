package listeners;

import java.util.HashSet;
import java.util.Set;

/**
 * The pack state listeners registered with a service, guarded by the registry itself.
 */
public abstract class ListenerRegistry {
    /**
     * A HashSet, so a listener added twice is held once.
     */
    public final Set<PackStateListener> listeners = new HashSet<>();
}
