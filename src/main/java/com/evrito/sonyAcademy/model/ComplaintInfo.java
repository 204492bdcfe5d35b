/*
 * Mutable holder of one complaint's ids, subject, detail and cdate, set and read through plain
 * accessors.
 */
package com.evrito.sonyAcademy.model;

/**
 * A complaint a student made, as the data sync stores it.
 */
public class ComplaintInfo {
    /**
     * The ids are ints that read 0 until set, and the text fields read null.
     */
    private int id;
    private int sId;
    private int schoolId;
    private String subject;
    private String detail;
    /**
     * cdate is kept as text, and nothing here checks its format.
     */
    private String cdate;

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

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }
}
