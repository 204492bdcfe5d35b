/*
 * Gson sets the three fields from each row by reflection, and all three stay as text.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student's submission of a homework, as Gson reads it from "LectureList": FilePath holds the
 * comma-separated URLs of the submitted files.
 */
public class LectureList {

    @SerializedName("Student")
    @Expose
    private String student;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Splitting on commas gives one URL per file, so two URLs joined by one comma give two
     * entries. A row without FilePath leaves this null.
     */
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getStudent() {
        return student;
    }

    public String getDate() {
        return date;
    }

    public String getFilePath() {
        return filePath;
    }
}
