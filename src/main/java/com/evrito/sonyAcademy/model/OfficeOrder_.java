/*
 * Gson fills the private fields by reflection from the keys named in @SerializedName, so no
 * setters are needed.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One office order or notice. FilePath is null when the order has no file.
 */
public class OfficeOrder_ {

    @SerializedName("Subjects")
    @Expose
    private String subjects;
    @SerializedName("Details")
    @Expose
    private String details;
    /**
     * cDate is kept as the raw text from the server, and this class does not parse it.
     */
    @SerializedName("CDate")
    @Expose
    private String cDate;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getSubjects() {
        return subjects;
    }

    public String getDetails() {
        return details;
    }

    public String getCDate() {
        return cDate;
    }

    /**
     * Callers must test for null before building a file link from this value.
     */
    public String getFilePath() {
        return filePath;
    }
}
