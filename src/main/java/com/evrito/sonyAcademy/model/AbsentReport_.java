/*
 * Gson model for one student row, used as the element type of both the AbsentReport and
 * ClassReport lists; each field is filled from the JSON key named in its @SerializedName.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AbsentReport_
{

    /**
     * The JSON key contains a space and a period, so it can only be matched through this
     * annotation and never by the field name alone.
     */
    @SerializedName("Serial No.")
    @Expose
    private Integer serialNo;
    @SerializedName("SId")
    @Expose
    private Integer sId;
    @SerializedName("Student")
    @Expose
    private String student;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    /**
     * Address and mobile have getters but no setters, so only Gson deserialization writes them.
     */
    @SerializedName("Address")
    @Expose
    private String Address;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * SrNo is kept as a string while SId is an Integer, so the two identifiers are not
     * interchangeable.
     */
    @SerializedName("SrNo")
    @Expose
    private String srNo;
    @SerializedName("Photo")
    @Expose
    private String photo;

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getSId() {
        return sId;
    }

    public void setSId(Integer sId) {
        this.sId = sId;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
