/*
 * Sets the text view to baseText followed by the number in decimal, e.g. "Count: " and 5 give
 * "Count: 5".
 */
package app.ui.callbacks;

import android.widget.TextView;

public final class TextViewHelper {
    public static void setTextWithNumber(String baseText, int number, TextView textView) {
        String finalText = baseText + String.valueOf(number);
        textView.setText(finalText);
    }
}
