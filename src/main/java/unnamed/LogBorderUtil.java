/*
 * Prints the top or bottom frame line of a boxed debug log, and tells whether a log line holds
 * nothing but whitespace.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * The box borders of the HTTP log: a top or bottom line around a message's lines.
 */
class LogBorderUtil {

    public static void printLine(String tag, boolean top) {
        Log.d(tag, top ? "╔═══════════════════════════════════════════════════════════════"
                : "╚═══════════════════════════════════════════════════════════════");
    }

    public static boolean isEmptyLine(String line) {
        // True for null, "" and whitespace-only text such as "  ", since trim leaves an empty
        // string.
        return TextUtils.isEmpty(line) || TextUtils.isEmpty(line.trim());
    }
}
