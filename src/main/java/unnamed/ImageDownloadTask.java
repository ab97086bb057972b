/*
 * Background thread that fetches one URL over HTTP into a file. It first writes the body to a
 * sibling ".temp" file and then moves that file to the final path. Every outcome is posted to the
 * main looper: onStart at the beginning, then exactly one of onSuccess or onFailure. The field
 * filePath doubles as the result flag. Any failure step sets it to null, and notifyResult treats
 * null as failure while notifySuccess reports the field's value.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载任务
 */

public class ImageDownloadTask extends Thread
{
    /**
     * Built when the task object is created. It always targets the main looper, so callbacks run
     * there whichever thread starts the task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private String filePath;
    private ImageDownloader.ImageDownloadCallback callback;

    public ImageDownloadTask(String url, String filePath,
                             ImageDownloader.ImageDownloadCallback callback)
    {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        super.run();
        // Zero is the only value onProgress reacts to; it posts callback.onStart.
        onProgress(0);
        // 先写入临时文件，下载完成后再改名
        final File tempFile = new File(filePath + ".temp");
        final File temDir = tempFile.getParentFile();
        // The parent directory is created if missing; failure here ends the task before any
        // network work.
        if (!temDir.isDirectory() && !temDir.mkdirs())
        {
            notifyResult(null); // cant create file
            return;
        }

        // Opening the connection is handled separately, so a malformed URL reports failure without
        // reaching the disconnect in the later finally block.
        HttpURLConnection conn;
        try
        {
            URL urlObject = new URL(url);
            conn = (HttpURLConnection) urlObject.openConnection();
        }
        catch (Exception exp)
        {
            notifyResult(null); // convert to uri fail
            return;
        }

        try
        {
            // Timeouts are in milliseconds: 10 seconds to connect and 20 seconds between reads.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Referer", url);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.71 Safari/537.36");
            conn.setInstanceFollowRedirects(true);
            conn.connect();

            // Any status other than 200, including codes left after redirects, counts as failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                BufferedOutputStream os = null;
                InputStream is = null;
                try
                {
                    os = new BufferedOutputStream(new FileOutputStream(tempFile));
                    is = conn.getInputStream();
                    IoUtils.copyStream(is, os);
                }
                catch (IOException e)
                {
                    // A read or write error during the copy only marks failure; the streams are
                    // still closed in the finally block below.
                    filePath = null;
                }
                finally
                {
                    IoUtils.closeQuietly(os);
                    IoUtils.closeQuietly(is);
                }
            }
            else
            {
                filePath = null;
            }

            if (filePath != null)
            {
                final File newFile = new File(filePath);
                // If renameTo fails, the code copies the temp file and then deletes it. An
                // IOException from the copy is caught below and turns the result into failure.
                if (!tempFile.renameTo(newFile))
                {
                    FileUtils.copyFile(tempFile, newFile);
                    tempFile.delete();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            filePath = null;
        }
        finally
        {
            // Runs on both success and failure, after the streams are closed.
            conn.disconnect();
        }

        // Reached on every path that got past connection setup, so exactly one result callback is
        // posted.
        notifyResult(filePath);
    }

    /**
     * Varargs to match a progress-style signature; only the first value is read, and only zero
     * does anything.
     */
    protected void onProgress(Integer... values)
    {
        if (values != null && values.length > 0 && values[0] == 0)
        {
            if (callback != null)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onStart();
                    }
                });
            }
        }
    }

    /**
     * A null or empty result reports failure; run() passes filePath, which it has set to null on
     * any failure.
     */
    protected void notifyResult(final String result)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (TextUtils.isEmpty(result))
                {
                    notifyFailure();
                }
                else
                {
                    notifySuccess();
                }
            }
        });

    }


    private void notifyFailure()
    {
        if (callback != null)
        {
            callback.onFailure(url);
        }
    }

    private void notifySuccess()
    {
        if (callback != null)
        {
            // Reads the field rather than the posted value; run() passes that same field to
            // notifyResult, so the two agree.
            callback.onSuccess(filePath);
        }
    }
}
