package checks;

/**
 * Checks that a provider returned a value.
 */
public final class ResultChecks {
    public static Object requireResult(Object result) {
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable provider");
        }
        // Returns its argument unchanged, so the check can wrap a return.
        return result;
    }
}
