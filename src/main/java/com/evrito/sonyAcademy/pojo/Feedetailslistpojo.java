/*
 * Holds one fee line (type, id, name, amount, discount, balance) plus a check flag, and implements
 * Parcelable so lists of these can be put in Intents or Bundles. The four-argument constructor
 * leaves Feesid and Balance at "", the six-argument one sets them, and neither touches check,
 * which starts false.
 */
package com.evrito.sonyAcademy.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Feedetailslistpojo implements Parcelable {
    public String FeeType = "";
    public String Feesid = "";
    public String feeName = "";
    public String FeeAmount = "";
    public String T_Discount = "";
    public String Balance = "";
    public boolean check = false;

    public Feedetailslistpojo(String FeeType, String FeeName, String FeeAmount, String T_Discount) {
        this.FeeType = FeeType;
        this.feeName = FeeName;
        this.FeeAmount = FeeAmount;
        this.T_Discount = T_Discount;
    }

    public Feedetailslistpojo(String FeeType, String FeeName, String FeeAmount, String T_Discount, String balance, String Feesid) {
        this.Balance = balance;
        this.FeeType = FeeType;
        this.Feesid = Feesid;
        this.feeName = FeeName;
        this.FeeAmount = FeeAmount;
        this.T_Discount = T_Discount;
    }

    /**
     * Reads in exactly the order writeToParcel writes, six strings then one byte; changing the
     * order in only one of the two methods shifts every later field after unparcelling.
     */
    protected Feedetailslistpojo(Parcel in) {
        FeeType = in.readString();
        Feesid = in.readString();
        feeName = in.readString();
        FeeAmount = in.readString();
        T_Discount = in.readString();
        Balance = in.readString();
        check = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(FeeType);
        parcel.writeString(Feesid);
        parcel.writeString(feeName);
        parcel.writeString(FeeAmount);
        parcel.writeString(T_Discount);
        parcel.writeString(Balance);
        // check is stored as byte 1 or 0, and the reading constructor turns any nonzero byte back
        // into true.
        parcel.writeByte((byte) (check ? 1 : 0));
    }

    public static final Creator<Feedetailslistpojo> CREATOR = new Creator<Feedetailslistpojo>() {
        @Override
        public Feedetailslistpojo createFromParcel(Parcel in) {
            return new Feedetailslistpojo(in);
        }

        @Override
        public Feedetailslistpojo[] newArray(int size) {
            return new Feedetailslistpojo[size];
        }
    };
}
