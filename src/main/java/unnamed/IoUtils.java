/*
 * Helpers for streams: one copies everything left in one stream into another, and one closes a
 * stream that may be null without throwing a checked exception.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    /** Copies the rest of in to out. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 only at end of stream, so short reads just loop, and only count bytes
        // are written each time. Neither stream is closed here.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }

    /**
     * Closes a stream that may be null, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; a RuntimeException from close still propagates.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
