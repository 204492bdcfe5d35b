/*
 * Gson wrapper for the "FeesReport" key. The list starts empty rather than null, and Gson builds
 * the object through the implicit no-argument constructor, so a response without the key yields an
 * empty list; an explicit JSON null still replaces it with null.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeesReport {

    @SerializedName("FeesReport")
    @Expose
    private List<FeesReport_> feesReport = new ArrayList<>();

    public List<FeesReport_> getFeesReport() {
        return feesReport;
    }

    public void setFeesReport(List<FeesReport_> feesReport) {
        this.feesReport = feesReport;
    }

}
