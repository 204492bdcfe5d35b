/*
 * A plain bean with a getter and setter per field. Nothing here computes or checks marks, so every
 * value is stored exactly as set. It carries the same sId, sessionId, schoolId and searchType
 * fields as Result.
 */
package com.evrito.sonyAcademy.model;

/**
 * A student's marks in one subject of an exam.
 */
public class Marks {
    /**
     * The int ids default to 0 until set.
     */
    private int id;
    private int sId;
    private String examName;
    private String subjectName;
    /**
     * tMarks pairs with tMarksObt, and pMarks with pMarksObt. As doubles they default to 0.0, so
     * an unset pair reads as zero rather than as missing.
     */
    private double tMarks;
    private double tMarksObt;
    private double pMarks;
    private double pMarksObt;
    /**
     * addInMark and addInRes are Strings, not booleans, so tests on them must compare text with
     * equals.
     */
    private String addInMark;
    private String addInRes;
    private int sessionId;
    private int schoolId;
    private String searchType;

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

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getTMarks() {
        return tMarks;
    }

    public void setTMarks(double tMarks) {
        this.tMarks = tMarks;
    }

    public double getTMarksObt() {
        return tMarksObt;
    }

    public void setTMarksObt(double tMarksObt) {
        this.tMarksObt = tMarksObt;
    }

    public double getPMarks() {
        return pMarks;
    }

    public void setPMarks(double pMarks) {
        this.pMarks = pMarks;
    }

    public double getPMarksObt() {
        return pMarksObt;
    }

    public void setPMarksObt(double pMarksObt) {
        this.pMarksObt = pMarksObt;
    }

    public String getAddInMark() {
        return addInMark;
    }

    public void setAddInMark(String addInMark) {
        this.addInMark = addInMark;
    }

    public String getAddInRes() {
        return addInRes;
    }

    public void setAddInRes(String addInRes) {
        this.addInRes = addInRes;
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

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
