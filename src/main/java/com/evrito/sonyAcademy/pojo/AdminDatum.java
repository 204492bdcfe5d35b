/*
 * Gson model for one admin summary row: student and employee counts with present and absent
 * figures, income and expense, and fee totals for total, deposit, discount and pending. Every
 * field is a String mapped by @SerializedName to a capitalised JSON key, so callers parse numbers
 * themselves, and a missing key leaves the field null. Only getters exist; Gson fills the fields
 * reflectively.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminDatum {

    @SerializedName("Student")
    @Expose
    private String student;
    @SerializedName("StudentPresent")
    @Expose
    private String studentPresent;
    @SerializedName("StudentAbsent")
    @Expose
    private String studentAbsent;
    @SerializedName("Employee")
    @Expose
    private String employee;
    @SerializedName("EmpPresent")
    @Expose
    private String empPresent;
    @SerializedName("EmpAbsent")
    @Expose
    private String empAbsent;
    @SerializedName("Income")
    @Expose
    private String income;
    @SerializedName("Expense")
    @Expose
    private String expense;
    @SerializedName("TotalFees")
    @Expose
    private String totalFees;
    @SerializedName("Deposit")
    @Expose
    private String deposit;
    @SerializedName("Discount")
    @Expose
    private String discount;
    @SerializedName("Pending")
    @Expose
    private String pending;

    public String getTotalFees() {
        return totalFees;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPending() {
        return pending;
    }

    public String getStudent() {
        return student;
    }

    public String getStudentPresent() {
        return studentPresent;
    }

    public String getStudentAbsent() {
        return studentAbsent;
    }

    public String getEmployee() {
        return employee;
    }

    public String getEmpPresent() {
        return empPresent;
    }

    public String getEmpAbsent() {
        return empAbsent;
    }

    public String getIncome() {
        return income;
    }

    public String getExpense() {
        return expense;
    }
}
