/*
 * Gson model for a response whose "AbsentReport" key holds a list of AbsentReport_ rows; the list
 * stays null when that key is missing.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbsentReport {

    @SerializedName("AbsentReport")
    @Expose
    private List<AbsentReport_> absentReport = null;

    public List<AbsentReport_> getAbsentReport() {
        return absentReport;
    }

    public void setAbsentReport(List<AbsentReport_> absentReport) {
        this.absentReport = absentReport;
    }

}
