/*
 * Installs a logging config into AppContextHolder whose enabled flag is fixed by the initialize
 * argument. It also offers string encryption that falls back to the input on any failure.
 */
package unnamed;

import android.content.Context;

import com.beltezo.util.AESEncryptUtil;

import java.io.File;
import java.io.IOException;

public class LibraryInitializer {

    public static void initialize(final boolean logging) {
        LogConfig config = new LogConfig() {
            @Override
            public boolean isEnabled() {
                return logging;
            }

            @Override
            public Context getContext() {
                return AppHolder.application;
            }

            @Override
            public void onError(String message, Throwable e) {
                e.printStackTrace();
            }

            @Override
            public boolean handleFile(File file) throws IOException {
                return FileUtils.createFileIfAbsent(file);
            }
        };
        AppContextHolder.getInstance().setConfig(config);
    }

    public static String encryptString(String origin) {
        try {
            // On any exception the original text comes back unencrypted, so a caller cannot tell
            // from the result whether encryption happened.
            return AESEncryptUtil.encryptStrByAES(origin, 0);
        } catch (Exception ex) {
            return origin;
        }
    }

}
