/*
 * Gson fills each private field from the JSON key named in its @SerializedName, and the getters
 * hand back whatever it set, so any key missing from the answer reads as null.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One staff member's attendance for the day. The adapter reads photo directly; it is null or
 * empty when there is none.
 */
public class TeacherAttendanceDatum {

    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Post")
    @Expose
    private String post;
    @SerializedName("AStatus")
    @Expose
    private String aStatus;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Photo")
    @Expose
    public String photo;

    public String getEmpId() {
        return empId;
    }

    public String getEname() {
        return ename;
    }

    public String getPost() {
        return post;
    }

    /**
     * The raw status text from the server; no conversion to a label happens here.
     */
    public String getAStatus() {
        return aStatus;
    }

    public String getMobile() {
        return mobile;
    }
}
