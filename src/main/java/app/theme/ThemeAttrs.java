/*
 * A fixed table of twelve attribute ids: three platform attributes, then nine app resource ids.
 */
package app.theme;

public final class ThemeAttrs {
    public static final int[] attrIds = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130969140, 2130969416, 2130969461, 2130969476};
}
