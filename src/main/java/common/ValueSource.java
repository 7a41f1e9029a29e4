package common;

/**
 * Makes a value when asked.
 */
public interface ValueSource {
    /**
     * LazyValue calls this at most once per wrapper.
     */
    Object create();
}
