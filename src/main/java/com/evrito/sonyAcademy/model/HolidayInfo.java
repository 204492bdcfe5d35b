/*
 * Mutable holder of a holiday's name and its fromDate and toDate. Both dates are kept as text,
 * with no format check and no ordering enforced between them.
 */
package com.evrito.sonyAcademy.model;

/**
 * A school holiday, from one date to another.
 */
public class HolidayInfo {
    private String name;
    private String fromDate;
    private String toDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
