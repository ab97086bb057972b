/*
 * Parcelable holder for a salary standard, made of a level number, a rate and a display label, so
 * it can travel inside a parcelled OvertimeRecord or on its own.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SalaryStandard implements Parcelable {
    private int level;
    private double rate;

    private String label;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeDouble(this.rate);
        dest.writeString(this.label);
    }

    public SalaryStandard() {}

    protected SalaryStandard(Parcel in) {
        this.level = in.readInt();
        this.rate = in.readDouble();
        this.label = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays.
     */
    public static final Parcelable.Creator<SalaryStandard> CREATOR = new Parcelable.Creator<SalaryStandard>() {
        @Override
        public SalaryStandard createFromParcel(Parcel source) {
            return new SalaryStandard(source);
        }

        @Override
        public SalaryStandard[] newArray(int size) {
            return new SalaryStandard[size];
        }
    };
}
