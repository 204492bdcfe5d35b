/*
 * A plain bean for one overall result, with a getter and setter per field and no logic of its own.
 * percentage, totalMarks and totalObtain are stored separately and are never derived from each
 * other here, so a caller that changes a total must set the percentage too.
 */
package com.evrito.sonyAcademy.model;

/**
 * A student's overall result in the exams of one type.
 */
public class Result {
    private int id;
    private int sId;
    /**
     * result and division are free text, and this class fixes no values for them.
     */
    private String result;
    private String division;
    /**
     * The doubles default to 0.0, so an unset percentage reads as zero, not as missing.
     */
    private double percentage;
    private double totalMarks;
    private double totalObtain;
    private String markSheetType;
    private int sessionId;
    private int schoolId;
    private String searchType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * As in Marks, the accessor keeps the lowercase s of sId.
     */
    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getTotalObtain() {
        return totalObtain;
    }

    public void setTotalObtain(double totalObtain) {
        this.totalObtain = totalObtain;
    }

    public String getMarkSheetType() {
        return markSheetType;
    }

    public void setMarkSheetType(String markSheetType) {
        this.markSheetType = markSheetType;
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

    /**
     * searchType and markSheetType are plain Strings whose values come from the caller.
     */
    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
