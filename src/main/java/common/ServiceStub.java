package common;

import android.os.Binder;

/**
 * Base of the binders that a bound service hands to its callers.
 */
public abstract class ServiceStub extends Binder {
}
