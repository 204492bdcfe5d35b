/*
 * Holds one fee deposit entry: date, fee type, amount and receipt number as strings. The
 * constructor overwrites the "" defaults, so null arguments leave null fields.
 */
package com.evrito.sonyAcademy.pojo;

public class Depositefeedetailslistpojo {
    public String DepositeDate = "";

    public String DepositeFeeType = "";
    public String DepositeFeeAmount = "";
    public String ReceiptNo = "";

    public Depositefeedetailslistpojo(String DepositeDate, String DepositeFeeType, String DepositeFeeAmount, String ReceiptNo) {

        this.DepositeDate = DepositeDate;
        this.DepositeFeeType = DepositeFeeType;
        this.DepositeFeeAmount = DepositeFeeAmount;
        this.ReceiptNo = ReceiptNo;

    }
}
