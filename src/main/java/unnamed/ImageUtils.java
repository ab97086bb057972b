/*
 * Bitmap helpers for sharing. One saves a bitmap as a PNG file under a unique name, and one
 * downloads and decodes an image, giving null on any failure. Another decodes a file at a
 * power-of-two sample size, and one computes the downscale factor for a bounding box. The last
 * re-encodes a JPEG at falling quality until it meets a byte limit. Streams are closed through
 * IoUtils.closeQuietly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers of the share code: caching, loading, sampling and compressing.
 */
public class ImageUtils {

    /** Writes the bitmap as a PNG file in the folder; null when it can't. */
    public static File saveBitmapToDir(Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        // An existing directory is used as is; otherwise mkdirs must succeed, or no file is
        // written.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The name combines the current time in milliseconds with the bitmap's hashCode.
        File file = new File(dir, "share_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The file is returned whenever the stream opens and no IOException escapes; the
            // boolean result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Downloads and decodes an image; null on any failure. */
    public static Bitmap loadBitmapFromUrl(String url) {
        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds, 10 seconds to connect and 20 to read. Any exception,
            // including a timeout, is caught and turned into null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Decodes a file, sampled down by powers of two while it stays at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledFile(String path, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles only while the halved size still meets both minimums. For example,
        // 4000x3000 with a minimum of 1000x1000 goes to 2 (2000x1500), then stops, because 4 would
        // give 750 in height.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The factor that brings width x height within maxWidth x maxHeight; 1 when it fits already. */
    public static double calculateScale(int maxWidth, int maxHeight, int width, int height) {
        // For a 1000x1000 box, a 3000x1500 image gives max(3.0, 1.5) = 3.0, and an 800x600 image
        // gives 1.0 because 0.8 and 0.6 are both raised to 1.
        return Math.max(1.0, Math.max((double) width / maxWidth, (double) height / maxHeight));
    }

    /** JPEG bytes of the bitmap, at the best quality that stays within maxSize bytes. */
    public static byte[] compressToBytes(Bitmap bitmap, int maxSize, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down by 10 from 100 and stops at 10 whatever the size, so at most ten
        // compressions run.
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            // The bitmap is recycled only after the last compress, and when recycle is true the
            // caller must not use it afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
