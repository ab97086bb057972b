/*
 * Share content with one image in a public field that has no setter, parceled after ShareContent's
 * own fields.
 */
package unnamed;

import android.os.Parcel;

public class ShareImageParams extends ShareContent
{
    public ShareImage image;

    public ShareImageParams()
    {

    }

    public ShareImage getImage()
    {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.image, 0);
    }

    public ShareImageParams(Parcel in)
    {
        super(in);
        // Reads the image after the superclass has consumed its fields, matching the order in
        // writeToParcel.
        this.image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    public static final Creator<ShareImageParams> CREATOR = new Creator<ShareImageParams>()
    {
        @Override
        public ShareImageParams createFromParcel(Parcel source)
        {
            return new ShareImageParams(source);
        }

        @Override
        public ShareImageParams[] newArray(int size)
        {
            return new ShareImageParams[size];
        }
    };
}
