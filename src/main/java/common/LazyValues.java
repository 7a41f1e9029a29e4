package common;

/**
 * Wraps value sources so their values are made only when first needed.
 */
public final class LazyValues {
    public static LazyValue lazy(ValueSource source) {
        // Each call makes a new wrapper; two wrappers of one source each create once.
        return new LazyValue(source);
    }
}
