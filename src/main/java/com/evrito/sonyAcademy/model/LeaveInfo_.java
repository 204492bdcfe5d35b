/*
 * Gson fills one object from a single JSON row. It puts DateFrom, DateTo, Reason and LStatus into
 * the inherited fields and the staff details into the fields below, so both leave lists share one
 * set of date and status getters.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A staff member's leave request as the admin sees it: the request with who asked for it. Id is
 * what LeaveApprove takes as Lid.
 */
public class LeaveInfo_ extends LeaveRListModal {

    /**
     * Integer, not int: a row without Id leaves it null, and unboxing it then throws.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Photo")
    @Expose
    private String photo;

    public Integer getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEname() {
        return ename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }
}
