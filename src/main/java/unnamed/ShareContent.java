/*
 * Parcelable holder of a share's title, content, url and image url, filled through the no-argument
 * constructor and the setters. writeToParcel and the protected Parcel constructor are the two
 * halves of parceling and must stay in step. A subclass writes its own fields after calling the
 * base writeToParcel, and reads them after calling super(in).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareContent implements Parcelable
{
    protected String title;
    protected String content;
    protected String url;
    protected String imageUrl;

    public ShareContent()
    {

    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes title, content, url in that order; the Parcel constructor reads them back in the same
     * order, and subclasses append after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
    }

    protected ShareContent(Parcel in)
    {
        // Reads must follow the write order exactly; swapping two lines would silently swap two
        // fields.
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
    }

    /**
     * Recreates only the base class. Each subclass declares its own CREATOR so the concrete type
     * survives parceling.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>()
    {
        @Override
        public ShareContent createFromParcel(Parcel source)
        {
            return new ShareContent(source);
        }

        @Override
        public ShareContent[] newArray(int size)
        {
            return new ShareContent[size];
        }
    };
}
