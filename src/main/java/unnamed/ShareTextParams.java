/*
 * Text-only share content with no fields of its own. Parceling writes and reads only
 * ShareContent's state, and the only constructor shown reads from a Parcel.
 */
package unnamed;

import android.os.Parcel;

public class ShareTextParams extends ShareContent
{
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    public ShareTextParams(Parcel in)
    {
        super(in);
    }

    public static final Creator<ShareTextParams> CREATOR = new Creator<ShareTextParams>()
    {
        @Override
        public ShareTextParams createFromParcel(Parcel source)
        {
            return new ShareTextParams(source);
        }

        @Override
        public ShareTextParams[] newArray(int size)
        {
            return new ShareTextParams[size];
        }
    };
}
