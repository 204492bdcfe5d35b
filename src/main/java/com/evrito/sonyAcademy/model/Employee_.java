/*
 * Gson fills these fields from the JSON keys named in SerializedName. There are no setters, so
 * Java code only reads them.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee row of the "Employee" array, parsed by Gson. EmpPhoto is a full URL, "" when there
 * is no photo.
 */
public class Employee_
{

    /**
     * Id and Enroll are boxed Integers, so a missing key leaves null, and unboxing that into an
     * int throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Enroll")
    @Expose
    private Integer enroll;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Father")
    @Expose
    private String father;
    @SerializedName("Post")
    @Expose
    private String post;
    /**
     * Mobile is kept as text, so leading zeros and signs survive.
     */
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("EmpPhoto")
    @Expose
    private String empPhoto;

    public Integer getId() {
        return id;
    }

    public Integer getEnroll() {
        return enroll;
    }

    public String getEname() {
        return ename;
    }

    public String getFather() {
        return father;
    }

    public String getPost() {
        return post;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmpPhoto() {
        return empPhoto;
    }

}
