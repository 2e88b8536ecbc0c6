/*
 * Carries one option's name as a Parcelable, so it can be written to a Parcel and rebuilt from it,
 * for example through a Bundle.
 */
package com.valneto.lanbufflite.dialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of BottomInDialogFragment.
 */
public class BottomInDialogFragmentBean implements Parcelable {

    private String name;

    public BottomInDialogFragmentBean(String name) {
        this.name = name;
    }

    protected BottomInDialogFragmentBean(Parcel in) {
        // Reads the fields in the order writeToParcel writes them; if fields are added, both must
        // change together.
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BottomInDialogFragmentBean> CREATOR = new Creator<BottomInDialogFragmentBean>() {
        @Override
        public BottomInDialogFragmentBean createFromParcel(Parcel in) {
            return new BottomInDialogFragmentBean(in);
        }

        @Override
        public BottomInDialogFragmentBean[] newArray(int size) {
            return new BottomInDialogFragmentBean[size];
        }
    };
}
