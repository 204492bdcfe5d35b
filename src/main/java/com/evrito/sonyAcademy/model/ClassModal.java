/*
 * Holds a class name and its tick state, and can travel inside a Parcel, for example in an Intent
 * extra.
 */
package com.evrito.sonyAcademy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class offered in a class picker, with its tick.
 */
public class ClassModal implements Parcelable {
    private String name;
    private boolean check;

    public ClassModal(String name) {
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes: the name, then the tick as one byte, where any
     * nonzero byte means true.
     */
    protected ClassModal(Parcel in) {
        name = in.readString();
        check = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    /**
     * Required by Parcelable: the platform uses it to rebuild ClassModal objects and arrays from a
     * Parcel.
     */
    public static final Creator<ClassModal> CREATOR = new Creator<ClassModal>() {
        @Override
        public ClassModal createFromParcel(Parcel in) {
            return new ClassModal(in);
        }

        @Override
        public ClassModal[] newArray(int size) {
            return new ClassModal[size];
        }
    };
}
