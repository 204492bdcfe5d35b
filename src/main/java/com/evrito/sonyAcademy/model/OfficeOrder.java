/*
 * Gson-mapped wrapper for a response with two JSON arrays, "OfficeOrder" and "StudentInfo". Both
 * are deserialized into lists of OfficeOrder_, and callers read them through the getters.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficeOrder {

    @SerializedName("OfficeOrder")
    @Expose
    private List<OfficeOrder_> officeOrder = null;
    /**
     * There is a getter but no setter, so only deserialization fills this list. A missing key
     * leaves it null.
     */
    @SerializedName("StudentInfo")
    @Expose
    private List<OfficeOrder_> StudentInfo = null;

    public List<OfficeOrder_> getOfficeOrder() {
        return officeOrder;
    }

    public List<OfficeOrder_> getStudentInfo() {
        return StudentInfo;
    }

    public void setOfficeOrder(List<OfficeOrder_> officeOrder) {
        this.officeOrder = officeOrder;
    }
}
