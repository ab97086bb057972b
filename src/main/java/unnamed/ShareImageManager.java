/*
 * Prepares share images for sending: it extracts the ShareImage from the content, moves large
 * bitmaps or resources into the image cache directory, copies files into that directory, and
 * encodes thumbnails as bytes. prepareImageAsync downloads URL images through
 * config.getImageStrategy() and runs the caller's Runnable on the share executor once the file is
 * cached. For images that are not URLs, it runs the Runnable at once on the calling thread.
 * Progress and failure go to the optional ProgressListener as string resource ids. Any step that
 * needs the cache path shows a toast and skips its file work when config gives no path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltezo.overtime.R;
import com.feidee.sharelib.core.error.ShareException;

import java.io.File;
import java.io.IOException;

/**
 * 分享里图片的工具类，负责压缩和缓存
 */
public class ShareImageManager
{
    private Context context;
    private ShareConfig config;
    private ProgressListener listener;

    public ShareImageManager(Context context, ShareConfig config, ProgressListener listener)
    {
        // Keeps the application context so the manager does not hold an Activity.
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
    }

    /**
     * Compresses synchronously and performs no download, so a URL image comes back unchanged.
     */
    public ShareImage prepareImage(ShareContent params)
    {
        ShareImage image = extractImage(params);
        image = compressImage(image);
        return image;
    }

    /**
     * 将较大的图片保存为缓存文件
     */
    public ShareImage compressImage(ShareImage image)
    {
        // Only Bitmap and resource images change; URL, file and unknown images are returned as
        // they are. The ShareImage is modified in place.
        if (image == null)
        {
            return null;
        }

        if (image.isBitmap())
        {
            Bitmap bitmap = image.getBitmap();
            // The threshold is 32768 bytes. For example, a 100x100 bitmap at 4 bytes per pixel
            // uses 40000 bytes, so it is saved to a file and setFile drops the in-memory Bitmap
            // reference.
            if (bitmap.getByteCount() > 1024 * 32 && isStorageAvailable())
            {
                File file = ImageUtils.saveBitmapToDir(bitmap, config.getImageCachePath(context));
                if (file != null && file.exists())
                {
                    image.setFile(file);
                }
            }

        }
        else if (image.isResource())
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image.getResId());
            if (bitmap.getByteCount() > 1024 * 32 && isStorageAvailable())
            {
                File file = ImageUtils.saveBitmapToDir(bitmap, config.getImageCachePath(context));
                if (file != null && file.exists())
                {
                    image.setFile(file);
                    // The decoded bitmap is recycled only after it has been saved; otherwise it
                    // stays in memory.
                    bitmap.recycle();
                }
            }
        }

        return image;
    }

    /**
     * Unlike compressImage, this saves the resource regardless of its size, and it changes the
     * image only if a file was written.
     */
    public ShareImage saveResourceToFile(ShareImage image)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image.getResId());
        if (isStorageAvailable())
        {
            File file = ImageUtils.saveBitmapToDir(bitmap, config.getImageCachePath(context));
            if (file != null && file.exists())
            {
                image.setFile(file);
                bitmap.recycle();
            }
        }
        return image;
    }

    /**
     * 将文件复制到缓存目录中
     */
    public void moveFileToCache(ShareImage image)
    {
        if (image == null)
        {
            return;
        }

        File file = image.getFile();
        if (file != null && file.exists())
        {
            if (isStorageAvailable())
            {
                String path = file.getAbsolutePath();
                // The file is copied when it lies anywhere under the app's data directory, the
                // parent of the cache directory, or when it lies outside the configured image
                // cache path.
                if (path.startsWith(context.getCacheDir().getParentFile().getAbsolutePath()) ||
                        !path.startsWith(config.getImageCachePath(context)))
                {
                    File targetFile = copyFileToDir(file, config.getImageCachePath(context));
                    if (targetFile != null && targetFile.exists())
                    {
                        image.setFile(targetFile);
                    }
                }
            }
        }
    }

    private File copyFileToDir(File image, String dirPath)
    {
        if (image != null && image.exists())
        {
            File dir = new File(dirPath);
            // Keeps the source file name, so a file with the same name in the target directory
            // receives the copy.
            File targetFile = new File(dir, image.getName());
            if (dir.exists() || dir.mkdirs())
            {
                try
                {
                    FileUtils.copyFile(image, targetFile);
                    return targetFile;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The byte limit is 32*1024-2048 = 30720 bytes, leaving 2 KB under 32 KB, and the box is
     * 150x150. Because accurate is false, the aspect ratio is kept.
     */
    public byte[] compressThumbnail(ShareImage image)
    {
        // 缩略图的大小不超过32Kb
        return compressBitmap(image, 32 * 1024 - 2048, 150, 150, false);
    }

    /**
     * Returns an empty array instead of null when there is no image, no decodable bitmap or no
     * encoded result. With accurate set to true, the bitmap is stretched to exactly maxWidth x
     * maxHeight.
     */
    public byte[] compressBitmap(ShareImage image, int maxSize, int maxWidth, int maxHeight, boolean accurate)
    {
        if (image == null)
        {
            return new byte[0];
        }

        Bitmap bitmap = null;
        // Starts as true, so a decoded resource bitmap is also recycled after scaling; only a
        // caller-supplied Bitmap is left untouched.
        boolean needRecycle = true;
        if (image.isUrl())
        {
            if (listener != null)
            {
                listener.onMessage(R.string.share_sdk_compress_image_progress);
            }
            // Loads the URL on the calling thread, so this path blocks.
            bitmap = ImageUtils.loadBitmapFromUrl(image.getUrl());
            needRecycle = true;
        }
        else if (image.isFile())
        {
            // Decoding samples against a fixed 150x150 box, whatever maxWidth and maxHeight are.
            bitmap = ImageUtils.decodeSampledFile(image.getFilePath(), 150f, 150f);
            needRecycle = true;
        }
        else if (image.isResource())
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), image.getResId());
        }
        else if (image.isBitmap())
        {
            if (listener != null)
            {
                listener.onMessage(R.string.share_sdk_compress_image_progress);
            }
            bitmap = image.getBitmap();
            needRecycle = false;
        }

        if (bitmap == null || bitmap.isRecycled())
        {
            return new byte[0];
        }

        if (!accurate)
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The dimensions are divided by the scale. For example, a 300x200 bitmap with a scale
            // of 2 becomes 150x100.
            double scale = ImageUtils.calculateScale(maxWidth, maxHeight, w, h);
            maxWidth = (int) (w / scale);
            maxHeight = (int) (h / scale);
        }

        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        // Recycling is skipped when createScaledBitmap returned the same object, because
        // scaleBitmap is still needed.
        if (needRecycle && scaleBitmap != bitmap)
        {
            bitmap.recycle();
        }
        byte[] bytes = ImageUtils.compressToBytes(scaleBitmap, maxSize, true);
        return bytes != null ? bytes : new byte[0];
    }

    /**
     * 检查图片是否已经存在本地了，如果没有的话，本地下载一份
     *
     * @param params 分享的内容
     * @param runnable 操作
     */
    public void prepareImageAsync(ShareContent params, Runnable runnable) throws ShareException
    {
        ShareImage image = extractImage(params);
        prepareImageAsync(image, runnable);
    }

    /**
     * A URL image with no cache path reports onFailed and never runs the Runnable. A download
     * failure also leaves the Runnable unrun.
     */
    public void prepareImageAsync(final ShareImage image, final Runnable runnable) throws ShareException
    {
        if (image != null && image.isUrl())
        {
            if (!isStorageAvailable())
            {
                if (listener != null)
                {
                    listener.onFailed();
                }
            }
            else
            {
                ImageDownloader downloader = config.getImageStrategy();
                downloader.download(context, image.getUrl(), config.getImageCachePath(context), new ImageDownloader.ImageDownloadCallback()
                {
                    @Override
                    public void onStart()
                    {
                        if (listener != null)
                        {
                            listener.onMessage(R.string.share_sdk_compress_image_progress);
                        }
                    }

                    @Override
                    public void onSuccess(String filePath)
                    {
                        // The cache-hit path in CachedImageDownloader calls this synchronously,
                        // while the default download posts it to the main thread. Either way, the
                        // Runnable itself runs on the share executor.
                        File file = new File(filePath);
                        image.setFile(file);
                        moveFileToCache(image);
                        ShareExecutors.getInstance().getExecutor().execute(runnable);
                    }

                    @Override
                    public void onFailure(String url)
                    {
                        // Both messages depend on the listener; with no listener, the failure goes
                        // unreported.
                        if (listener != null)
                        {
                            listener.onMessage(R.string.share_sdk_compress_image_failed);
                            listener.onFailed();
                        }
                    }
                });
            }
        }
        else
        {
            // Runs on the calling thread, unlike the success path after a download.
            runnable.run();
        }
    }

    private boolean isStorageAvailable()
    {
        String path = config.getImageCachePath(context);
        if (TextUtils.isEmpty(path))
        {
            // Shown every time the cache path is empty, so a single operation can show this toast
            // more than once.
            Toast.makeText(context.getApplicationContext(), "存储设备不可用", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    protected ShareImage extractImage(ShareContent params)
    {
        if (params == null)
        {
            return null;
        }

        // Text content carries no image. Any ShareContent subclass not listed here also yields
        // null.
        if (params instanceof ShareTextParams)
        {
            return null;
        }
        else if (params instanceof ShareImageParams)
        {
            ShareImageParams shareImageParams = (ShareImageParams) params;
            return shareImageParams.getImage();
        }
        else if (params instanceof ShareBitmapParams)
        {
            ShareBitmapParams shareBitmapParams = (ShareBitmapParams) params;
            return shareBitmapParams.getImage();
        }

        return null;
    }

    public interface ProgressListener
    {
        void onMessage(int stringId);

        void onFailed();
    }
}
