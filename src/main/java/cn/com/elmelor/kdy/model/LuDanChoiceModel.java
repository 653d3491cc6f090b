/*
 * Carries a choice entry's name and checked flag between components as a Parcelable. writeToParcel
 * writes the name, then the flag as a byte, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package cn.com.elmelor.kdy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a choice list of the waybill entry screen, and whether it is the chosen one.
 */
public class LuDanChoiceModel implements Parcelable {

    private String name;
    private boolean checked;

    public LuDanChoiceModel() {
    }

    protected LuDanChoiceModel(Parcel in) {
        name = in.readString();
        // Any non-zero byte reads as true, though writeToParcel writes only 1 or 0.
        checked = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    public static final Creator<LuDanChoiceModel> CREATOR = new Creator<LuDanChoiceModel>() {
        @Override
        public LuDanChoiceModel createFromParcel(Parcel in) {
            return new LuDanChoiceModel(in);
        }

        @Override
        public LuDanChoiceModel[] newArray(int size) {
            return new LuDanChoiceModel[size];
        }
    };
}
