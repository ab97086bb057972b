/*
 * Contract for fetching an image URL into a cache directory, reporting start, the local file path,
 * or failure.
 */
package unnamed;

import android.content.Context;

import com.feidee.sharelib.core.error.ShareException;

public interface ImageDownloader
{
    interface ImageDownloadCallback
    {
        void onStart();

        void onSuccess(String filePath);

        void onFailure(String imageUrl);
    }

    void download(Context context, String imageUrl, String cacheDirectory, ImageDownloadCallback callback) throws ShareException;
}
