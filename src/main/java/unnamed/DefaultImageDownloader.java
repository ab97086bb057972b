/*
 * Fills each cache miss of CachedImageDownloader by starting one new ImageDownloadTask thread.
 */
package unnamed;

public class DefaultImageDownloader extends CachedImageDownloader
{
    @Override
    protected void startDownload(String imageUrl, String cacheFile, ImageDownloadCallback callback)
    {
        new ImageDownloadTask(imageUrl, cacheFile, callback) .start();
    }
}
