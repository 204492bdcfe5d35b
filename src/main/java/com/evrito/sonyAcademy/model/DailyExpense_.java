/*
 * Gson fills this row from the JSON keys Description and Creditamount. There are no setters, so
 * only reflection writes it.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One expense of the day: what it was for and the amount paid.
 */
public class DailyExpense_ {

    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * The amount stays as text, exactly as received, so callers must convert it before any sum.
     */
    @SerializedName("Creditamount")
    @Expose
    private String creditamount;

    public String getDescription() {
        return description;
    }

    public String getCreditamount() {
        return creditamount;
    }
}
