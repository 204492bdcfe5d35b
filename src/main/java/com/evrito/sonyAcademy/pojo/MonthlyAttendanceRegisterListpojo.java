/*
 * The only constructor fills six public String fields. Counts such as Present are text, so they
 * must be parsed before any arithmetic.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * One month's attendance totals. Month is "Mon-Year", e.g. "Apr-2026".
 */
public class MonthlyAttendanceRegisterListpojo {
    public String Month = "";
    public String Day = "";
    public String Holiday = "";
    public String Workingday = "";
    public String Present = "";
    public String Absent = "";

    /**
     * The "" defaults are overwritten here, so a null argument leaves that field null.
     */
    public MonthlyAttendanceRegisterListpojo(String Month, String Day, String Holiday, String Workingday, String Present, String Absent) {
        this.Month = Month;
        this.Day = Day;
        this.Holiday = Holiday;
        this.Workingday = Workingday;
        this.Present = Present;
        this.Absent = Absent;
    }
}
