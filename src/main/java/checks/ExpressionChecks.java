package checks;

/**
 * Null checks that name the expression that was null.
 */
public final class ExpressionChecks {
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            // For example, expression "packName" gives "packName must not be null".
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
