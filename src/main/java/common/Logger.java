/*
 * Formats each message with String.format in Locale.US, so digits ignore the device locale, and
 * writes it under one tag.
 */
package common;

import android.util.Log;

import java.util.Locale;

/**
 * Writes formatted messages to the Android log under one tag.
 */
public final class Logger {
    public final String tag;
    public final int level;

    public Logger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, String.format(Locale.US, format, args));
    }

    /**
     * For example, error("Session %d: %s", 5, "gone") logs "Session 5: gone".
     */
    public void error(String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }
}
