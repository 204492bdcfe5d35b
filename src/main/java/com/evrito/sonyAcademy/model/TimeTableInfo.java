/*
 * An exam entry uses date and examName, and a period entry uses fromTime and toTime. Any field a
 * caller does not set stays null.
 */
package com.evrito.sonyAcademy.model;

/**
 * A subject with its exam date, or with its period's times.
 */
public class TimeTableInfo {
    private String subject;
    private String date;
    private String examName;
    /**
     * Times and dates are plain text with no parsing or ordering here, so sorting periods by
     * fromTime as strings only works if every value has the same format.
     */
    private String fromTime;
    private String toTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
