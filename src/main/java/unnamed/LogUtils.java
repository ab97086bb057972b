/*
 * Splits long log messages into 4000-char pieces and writes each one at the chosen level.
 */
package unnamed;

import android.util.Log;

class LogUtils {



    public static void logLongMessage(int logLevel, String tag, String message) {
        int length = message.length();
        // Example: 9000 chars gives two full pieces and a final 1000-char piece; exactly 8000
        // gives two pieces plus an empty final call.
        int partCount = length / 4000;
        if (partCount > 0) {
            int start = 0;
            for (int i = 0; i < partCount; i++) {
                printLog(logLevel, tag, message.substring(start, start + 4000));
                start += 4000;
            }
            printLog(logLevel, tag, message.substring(start, length));
        } else {
            printLog(logLevel, tag, message);
        }
    }

    private static void printLog(int logLevel, String tag, String message) {
        // Levels 1 to 6 map to verbose through wtf; any other value logs nothing.
        switch (logLevel) {
            case 1:
                Log.v(tag, message);
                break;
            case 2:
                Log.d(tag, message);
                break;
            case 3:
                Log.i(tag, message);
                break;
            case 4:
                Log.w(tag, message);
                break;
            case 5:
                Log.e(tag, message);
                break;
            case 6:
                Log.wtf(tag, message);
                break;
        }
    }

}
