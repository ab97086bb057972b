/*
 * Parcelable holder for an overtime category id and name, so the pair can be passed between
 * Android components.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OvertimeCategory implements Parcelable {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
    }

    public OvertimeCategory() {}

    protected OvertimeCategory(Parcel in) {
        this.typeId = in.readInt();
        this.typeName = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<OvertimeCategory> CREATOR = new Parcelable.Creator<OvertimeCategory>() {
        @Override
        public OvertimeCategory createFromParcel(Parcel source) {
            return new OvertimeCategory(source);
        }

        @Override
        public OvertimeCategory[] newArray(int size) {
            return new OvertimeCategory[size];
        }
    };
}
