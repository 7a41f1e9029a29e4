package common;

/**
 * Makes its value from the source on the first get, then hands back that same value.
 */
public final class LazyValue {
    public final ValueSource source;
    public Object value;
    public boolean created;

    public LazyValue(ValueSource source) {
        this.source = source;
    }

    public synchronized Object get() {
        // The created flag marks the first get, not a null test on value, so a source that returns
        // null is still called only once.
        if (!created) {
            value = source.create();
            created = true;
        }
        return value;
    }
}
