/*
 * Mutable holder of one ledger row: its ids, name and type, the amounts total, deposit, discount
 * and balance, and its session and school ids.
 */
package com.evrito.sonyAcademy.model;

/**
 * One fee head of a student's ledger: its charge, what was paid and what is left.
 */
public class FeeInstallment {
    private int id;
    private int sId;
    private String name;
    private String type;
    /**
     * The four amounts are stored independently, so whoever fills the row must keep them
     * consistent. With total 1000, deposit 600 and discount 100, balance reads 300 only after
     * setBalance(300), because changing the others never updates it.
     */
    private double total;
    private double deposit;
    private double discount;
    private double balance;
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

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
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
