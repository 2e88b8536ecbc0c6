/*
 * Carries one selectable item, a name with an int selection state, between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair that CREATOR uses to rebuild an
 * equal item on the receiving side.
 */
package com.valneto.lanbufflite.studentManager.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentManagerAddLatentStudentSelectBean implements Parcelable {
    String itemName;
    int selectState;

    public StudentManagerAddLatentStudentSelectBean(String itemName, int selectState) {
        this.itemName = itemName;
        this.selectState = selectState;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    @Override
    public int describeContents() {
        // Zero because the item carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // come back mixed up.
        dest.writeString(this.itemName);
        dest.writeInt(this.selectState);
    }

    protected StudentManagerAddLatentStudentSelectBean(Parcel in) {
        this.itemName = in.readString();
        this.selectState = in.readInt();
    }

    /**
     * Android finds this public static field by its name to unmarshal items. newArray serves
     * parceled arrays of items.
     */
    public static final Creator<StudentManagerAddLatentStudentSelectBean> CREATOR = new Creator<StudentManagerAddLatentStudentSelectBean>() {
        @Override
        public StudentManagerAddLatentStudentSelectBean createFromParcel(Parcel source) {
            return new StudentManagerAddLatentStudentSelectBean(source);
        }

        @Override
        public StudentManagerAddLatentStudentSelectBean[] newArray(int size) {
            return new StudentManagerAddLatentStudentSelectBean[size];
        }
    };
}
