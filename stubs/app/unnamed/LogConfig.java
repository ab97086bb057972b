/*
 * Stand-in for the maker's logging library (not served): the settings the app hands it.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public interface LogConfig {
    boolean isEnabled();

    Context getContext();

    void onError(String message, Throwable e);

    boolean handleFile(File file) throws IOException;
}
