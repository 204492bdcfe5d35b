/*
 * Mutable holder of one payment's ids, name, type, amount, discount, receipt number, date and
 * mode, and its session and school ids, all set and read through plain accessors.
 */
package com.evrito.sonyAcademy.model;

/**
 * One payment of a student's fees, with its receipt.
 */
public class DepositInstallment {
    private int id;
    private int sId;
    private String name;
    private String type;
    /**
     * Amount and discount are doubles, so sums over several payments can carry small binary
     * rounding.
     */
    private double amount;
    private double discount;
    /**
     * An unset receiptNo reads 0, which cannot be told apart from a receipt numbered 0.
     */
    private int receiptNo;
    /**
     * receiptDate and paymentMode are free text, and nothing checks their values.
     */
    private String receiptDate;
    private String paymentMode;
    /**
     * sessionId and schoolId read 0 until set.
     */
    private int sessionId;
    private int schoolId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(int receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
