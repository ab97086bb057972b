/*
 * An image to share, given as a URL, a local file, a Bitmap or a resource id. getType picks one
 * source by fixed priority: URL, then an existing file, then a resource id, then a live Bitmap.
 * More than one field can be set at once. setFile clears the other three, which turns the image
 * into a file-backed one. Parceling writes the file path, the bitmap, the URL and the resource id,
 * and the Parcel constructor reads them back in that same order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享的图片
 */
public class ShareImage implements Parcelable
{
    /**
     * -1 marks "no resource"; getType checks this sentinel.
     */
    private int resId = -1;
    private File file;
    private Bitmap bitmap;
    private String url;

    public ShareImage()
    {

    }

    public ShareImage(int resId)
    {
        this.resId = resId;
    }

    public ShareImage(Parcel in)
    {
        String filePath = in.readString();
        // A file that did not exist when written was stored as a null path and comes back as null
        // here.
        this.file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.url = in.readString();
        resId = in.readInt();
    }

    public File getFile()
    {
        return file;
    }

    public String getFilePath()
    {
        // Returns null rather than a path for a file that is set but no longer exists.
        if (file != null && file.exists())
        {
            return file.getAbsolutePath();
        }
        else
        {
            return null;
        }
    }

    /**
     * Clears the other sources; without this, a URL still set would keep getType returning 0.
     */
    public void setFile(File file)
    {
        this.file = file;
        this.resId = -1;
        this.url = null;
        this.bitmap = null;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public String getUrl()
    {
        return url;
    }

    public int getResId()
    {
        return resId;
    }

    public boolean isUrl()
    {
        return getType() == 0;
    }

    public boolean isFile()
    {
        return getType() == 1;
    }

    public boolean isBitmap()
    {
        return getType() == 2;
    }

    public boolean isResource()
    {
        return getType() == 3;
    }


    /**
     * 0-网络图片
     * 1-本地文件
     * 2-Bitmap
     * 3-资源id
     * 4-未知
     */
    public int getType()
    {
        if (!TextUtils.isEmpty(url))
        {
            return 0;
        }

        if (file != null && file.exists())
        {
            return 1;
        }

        if (resId != -1)
        {
            return 3;
        }

        if (bitmap != null && !bitmap.isRecycled())
        {
            return 2;
        }

        return 4;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        String path = null;
        // Only an existing file is written; otherwise a null path is stored.
        if (file != null && file.exists())
        {
            path = file.getAbsolutePath();
        }
        dest.writeString(path);
        dest.writeParcelable(bitmap, 0);
        dest.writeString(this.url);
        dest.writeInt(resId);
    }

    public static final Creator<ShareImage> CREATOR = new Creator<ShareImage>()
    {
        @Override
        public ShareImage createFromParcel(Parcel source)
        {
            return new ShareImage(source);
        }

        @Override
        public ShareImage[] newArray(int size)
        {
            return new ShareImage[size];
        }
    };
}
