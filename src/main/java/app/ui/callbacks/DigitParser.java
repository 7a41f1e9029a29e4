/*
 * Returns the decimal digit at index, e.g. "4271" with index 2 gives 7. A non-digit throws
 * NumberFormatException.
 */
package app.ui.callbacks;

public final class DigitParser {
    public static int parseDigitAt(String input, int index) {
        String digitChar = String.valueOf(input.charAt(index));
        return Integer.parseInt(digitChar);
    }
}
