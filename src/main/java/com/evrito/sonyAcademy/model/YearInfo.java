/*
 * A plain bean with a getter and setter per field and no logic. The counts are stored as set, and
 * nothing checks that present, absent, halfDay and leave add up to total.
 */
package com.evrito.sonyAcademy.model;

/**
 * A student's attendance totals for one month.
 */
public class YearInfo {
    private int id;
    /**
     * month is a String here, while MonthInfo keeps it as an int, so moving between the two needs
     * a conversion.
     */
    private String month;
    private int total;
    private int present;
    private int absent;
    private int halfDay;
    private int leave;
    private int year;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getAbsent() {
        return absent;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public int getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(int halfDay) {
        this.halfDay = halfDay;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getYear() {
        return year;
    }

    /**
     * year is an int that reads 0 until this setter is called.
     */
    public void setYear(int year) {
        this.year = year;
    }
}
