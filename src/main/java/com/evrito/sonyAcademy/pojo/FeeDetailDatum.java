/*
 * Gson model for one class fee row: student id, class name and id, and total fees, deposit,
 * discount and balance, all Strings read from mixed-case JSON keys such as "totalfees" and
 * "Deposit".
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeDetailDatum {

    @SerializedName("sid")
    @Expose
    private String sid;
    /**
     * Named _class because class is a keyword; getClass_ avoids Object.getClass(), and this is the
     * only field with a setter.
     */
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("totalfees")
    @Expose
    private String totalfees;
    @SerializedName("Deposit")
    @Expose
    private String deposit;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("ClassId")
    @Expose
    private String ClassId;


    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getSid() {
        return sid;
    }

    public String getTotalfees() {
        return totalfees;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBalance() {
        return balance;
    }

    public String getClassId() {
        return ClassId;
    }


}
