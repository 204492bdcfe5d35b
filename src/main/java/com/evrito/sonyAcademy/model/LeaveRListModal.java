/*
 * Gson sets these private fields by reflection, so no setters are needed. The dates stay as text
 * and must be parsed with the stated pattern before any date arithmetic.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the teacher's own leave requests. Dates come as yyyy-MM-dd'T'HH:mm:ss.
 */
public class LeaveRListModal {

    @SerializedName("DateFrom")
    @Expose
    private String dateFrom;
    @SerializedName("DateTo")
    @Expose
    private String dateTo;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("LStatus")
    @Expose
    private String lStatus;

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getReason() {
        return reason;
    }

    public String getLStatus() {
        return lStatus;
    }
}
