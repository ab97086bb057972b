/*
 * File helpers over java.io. They copy one file onto another through IoUtils, make directories and
 * empty files, and read or write a whole file as text in the platform default charset. Streams
 * opened here are closed through IoUtils.closeQuietly in finally blocks. Failures while opening,
 * reading or writing still surface as IOException.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies source over target, creating or truncating it. */
    public static void copyFile(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            // If opening the target throws, the source stream is already open and is still closed
            // in finally.
            IoUtils.copyStream(in, out);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Tries mkdirs up to five times. The result is whether the directory exists afterwards, so a
     * directory made by someone else also counts as success.
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null)
            return false;
        if (!dir.exists()) {
            // The loop body is empty: the condition itself calls mkdirs, so the loop stops at the
            // first success or after five tries.
            for (int count = 0; (count < 5) && (!dir.mkdirs()); ++count)
                ;
        }
        return dir.exists();
    }

    /**
     * Returns true if the file already exists and creates missing parent directories first. The
     * result comes from exists(), not from createNewFile().
     */
    public static boolean createFileIfAbsent(File file) throws IOException {
        if (file == null)
            return false;
        if (file.exists())
            return true;

        // Missing parents are created first; if that fails the method gives false without trying
        // the file. The boolean result of createNewFile is not used, and the final exists()
        // decides.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            if (ensureDirectory(file.getParentFile()))
                file.createNewFile();
            else
                return false;
        } else
            file.createNewFile();

        return file.exists();
    }

    /**
     * Read all available content from file to a string.
     */
    public static String readFileToString(File file) throws IOException {
        // A missing path or a directory throws FileNotFoundException with an empty message. An
        // empty file gives "".
        if (file == null || !file.exists() || !file.isFile())
            throw new FileNotFoundException("");

        String content = "";
        // The length is read before opening, and one buffer of exactly that size receives the
        // content.
        int fileLen = (int) file.length();
        if (fileLen > 0) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] buf = new byte[fileLen];
                in.read(buf);
                // Decodes with the platform default charset.
                content = new String(buf);
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        // Stays "" when the file has length 0, with no stream opened.
        return content;
    }

    /**
     * Write text to file.
     */
    public static void writeStringToFile(File file, String content)
            throws IOException {
        // Writes only to a regular file that already exists; anything else returns silently.
        // Opening the stream truncates, so empty content leaves an empty file.
        if (file == null || !file.exists() || !file.isFile())
            return;

        OutputStream out = null;
        try {
            // Opening the stream truncates the file before anything is written.
            out = new FileOutputStream(file);
            if (!TextUtils.isEmpty(content))
                out.write(content.getBytes());
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
