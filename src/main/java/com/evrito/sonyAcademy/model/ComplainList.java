/*
 * Gson model that reads the "StudentInfo" key into a list of OfficeOrder_ rows, returned by
 * getOfficeOrder; the list is null when the key is absent.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainList {

    @SerializedName("StudentInfo")
    @Expose
    private List<OfficeOrder_> StudentInfo = null;

    public List<OfficeOrder_> getOfficeOrder() {
        return StudentInfo;
    }

}
