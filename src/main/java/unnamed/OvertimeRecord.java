/*
 * Data carrier for one overtime entry, made Parcelable so it can travel between Android
 * components. OvertimeDaoImpl stores and reads only the scalar fields, so records read back from
 * the database have category and salaryStandard set to null. The parcel form carries every field,
 * including both nested objects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OvertimeRecord implements Parcelable {
    /**
     * Row id. OvertimeDaoImpl inserts a value of 0 as NULL and deletes records by this value.
     */
    private int poid;
    private double income;
    private double duration;
    /**
     * Compared by OvertimeDaoImpl's range query and its latest-before query.
     */
    private long time;
    private int classType;
    /**
     * Kept apart from classType; nothing in this class keeps the two in step.
     */
    private OvertimeCategory category;
    private int dateType;
    private SalaryStandard salaryStandard;
    private double salaryTimes;
    private String remarks;
    private int automatic;

    /**
     * Breaks ties between records with the same time in OvertimeDaoImpl's ordering, with the newer
     * one first.
     */
    private long createdTime;
    private long modifiedTime;

    public int getAutomatic() {
        return automatic;
    }

    public void setAutomatic(int automatic) {
        this.automatic = automatic;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getSalaryTimes() {
        return salaryTimes;
    }

    public void setSalaryTimes(double times) {
        salaryTimes = times;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getPoid() {
        return poid;
    }

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public OvertimeCategory getCategory() {
        return category;
    }

    public void setCategory(OvertimeCategory category) {
        this.category = category;
    }

    public SalaryStandard getSalaryStandard() {
        return salaryStandard;
    }

    public void setSalaryStandard(SalaryStandard salaryLevel) {
        this.salaryStandard = salaryLevel;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public OvertimeRecord() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poid);
        dest.writeDouble(this.income);
        dest.writeDouble(this.duration);
        dest.writeLong(this.time);
        dest.writeInt(this.classType);
        // writeParcelable accepts null and the matching readParcelable then returns null, so a
        // record without a category still round-trips.
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.dateType);
        dest.writeParcelable(this.salaryStandard, flags);
        dest.writeDouble(this.salaryTimes);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.modifiedTime);
        dest.writeString(this.remarks);
        dest.writeInt(this.automatic);
    }

    protected OvertimeRecord(Parcel in) {
        this.poid = in.readInt();
        this.income = in.readDouble();
        this.duration = in.readDouble();
        this.time = in.readLong();
        this.classType = in.readInt();
        // The class loader of the nested type lets the parcel find that type's CREATOR.
        this.category = in.readParcelable(OvertimeCategory.class.getClassLoader());
        this.dateType = in.readInt();
        this.salaryStandard = in.readParcelable(SalaryStandard.class.getClassLoader());
        this.salaryTimes = in.readDouble();
        this.createdTime = in.readLong();
        this.modifiedTime = in.readLong();
        this.remarks = in.readString();
        this.automatic = in.readInt();
    }

    /**
     * Lets Android rebuild a record from a Parcel and create typed arrays.
     */
    public static final Parcelable.Creator<OvertimeRecord> CREATOR = new Parcelable.Creator<OvertimeRecord>() {
        @Override
        public OvertimeRecord createFromParcel(Parcel source) {
            return new OvertimeRecord(source);
        }

        @Override
        public OvertimeRecord[] newArray(int size) {
            return new OvertimeRecord[size];
        }
    };
}
