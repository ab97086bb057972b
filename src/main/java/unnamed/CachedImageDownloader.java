/*
 * Serves an image URL from a file cache before downloading it. download() rejects an empty URL or
 * an unusable cache path through callback.onFailure. It reports an existing cached file straight
 * away through onSuccess, on the caller's thread. Otherwise it passes the URL, the planned cache
 * path and the callback to the subclass's startDownload. Subclasses decide how the fetch runs and
 * how they report back, but they cannot change the checks because download() is final.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareException;

import java.io.File;

/**
 * 使用缓存的图片下载
 */

public abstract class CachedImageDownloader implements ImageDownloader
{
    @Override
    public final void download(Context context, String imageUrl,
                               String cacheDirectory,
                               ImageDownloadCallback callback) throws ShareException
    {
        // An empty or null URL fails at once and is passed unchanged to onFailure, so the callback
        // may receive null here.
        if (TextUtils.isEmpty(imageUrl))
        {
            if (callback != null)
            {
                callback.onFailure(imageUrl);
            }
            return;
        }

        // A null result here means the context or cache directory was missing, or the directory
        // could not be created.
        String cachePath = buildCachePath(context, imageUrl, cacheDirectory);
        if (TextUtils.isEmpty(cachePath))
        {
            if (callback != null)
            {
                callback.onFailure(imageUrl);
            }
            return;
        }

        final File file = new File(cachePath);
        // A cache hit skips startDownload entirely, so the callback gets onSuccess but never
        // onStart.
        if (file.exists())
        {
            if (callback != null)
            {
                callback.onSuccess(file.getAbsolutePath());
            }
            return;
        }

        startDownload(imageUrl, cachePath, callback);
    }

    /**
     * 获取缓存路径
     */
    protected String buildCachePath(Context context, String imageUrl, String cacheDirectory) throws ShareException
    {
        String cacheFilePath = null;
        if (context != null && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(cacheDirectory))
        {
            File cacheDir = new File(cacheDirectory);

            // The file name is the decimal form of the URL's String hash. Any two equal URLs
            // therefore share one cache file, and the name may start with a minus sign.
            String path = String.valueOf(imageUrl.hashCode());
            File cacheFile = new File(cacheDir, path);
            // Only when the file is absent must the directory exist or be created; if mkdirs
            // fails, the method returns null.
            if (cacheFile.exists())
            {
                cacheFilePath = cacheFile.getAbsolutePath();
            }
            else if (cacheDir.exists() || cacheDir.mkdirs())
            {
                cacheFilePath = cacheFile.getAbsolutePath();
            }
        }

        return cacheFilePath;
    }

    /**
     * 开始下载
     */
    protected abstract void startDownload(String imageUrl, String cacheFile, ImageDownloadCallback callback);
}
