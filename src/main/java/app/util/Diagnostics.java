/*
 * Logs any value at debug level, with null written as the text null.
 */
package app.util;

import android.util.Log;

/** Debug log lines. */
public final class Diagnostics {
    public static void print(String tag, Object value) {
        Log.d(tag, String.valueOf(value));
    }
}
