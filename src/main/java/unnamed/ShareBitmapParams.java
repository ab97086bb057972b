/*
 * Share content carrying a single ShareImage, written to a Parcel after the fields of the
 * superclass ShareContent and read back in the same order.
 */
package unnamed;

import android.os.Parcel;

public class ShareBitmapParams extends ShareContent
{
    private ShareImage image;

    public ShareBitmapParams()
    {

    }

    public void setImage(ShareImage image)
    {
        this.image = image;
    }

    public ShareImage getImage()
    {
        return image;
    }

    public ShareBitmapParams(Parcel in)
    {
        super(in);
        // The class loader of ShareImage is needed so the Parcel can rebuild the nested object; a
        // null image is written and read back as null.
        image = in.readParcelable(ShareImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, 0);
    }

    public static final Creator<ShareBitmapParams> CREATOR = new Creator<ShareBitmapParams>()
    {
        @Override
        public ShareBitmapParams createFromParcel(Parcel source)
        {
            return new ShareBitmapParams(source);
        }

        @Override
        public ShareBitmapParams[] newArray(int size)
        {
            return new ShareBitmapParams[size];
        }
    };
}
