/*
 * Holds one entry of the "StudentInfo" array, mapped by Gson from the key named in each
 * @SerializedName annotation. Most fields have both a getter and a setter. Admin, StuName,
 * FatherName and Srno have only getters, so their values come solely from deserialization. Where a
 * field is declared in the class does not affect mapping, which goes by annotation key.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentMessageInfo_ {

    @SerializedName("Admin")
    @Expose
    private String Admin;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Sid")
    @Expose
    private Integer sid;
    @SerializedName("Subjects")
    @Expose
    private String subjects;
    @SerializedName("Details")
    @Expose
    private String details;
    /**
     * The date arrives as a plain String and nothing here parses it, so its format is whatever the
     * JSON sends.
     */
    @SerializedName("CDate")
    @Expose
    private String cDate;
    @SerializedName("MType")
    @Expose
    private String mType;
    @SerializedName("ViaId")
    @Expose
    private Integer viaId;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives. With Gson's default handling a
     * number becomes a Double, true or false becomes a Boolean, text becomes a String, and JSON
     * null stays null. Callers must check the type before casting.
     */
    @SerializedName("MRead")
    @Expose
    private Object mRead;
    @SerializedName("Ename")
    @Expose
    private String ename;
    @SerializedName("Father")
    @Expose
    private String father;
    @SerializedName("Department")
    @Expose
    private String department;

    @SerializedName("Srno")
    @Expose
    private String Srno;

    public String getAdmin() {
        return Admin;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCDate() {
        return cDate;
    }

    public void setCDate(String cDate) {
        this.cDate = cDate;
    }

    public String getMType() {
        return mType;
    }

    public void setMType(String mType) {
        this.mType = mType;
    }

    public Integer getViaId() {
        return viaId;
    }

    public void setViaId(Integer viaId) {
        this.viaId = viaId;
    }

    public Object getMRead() {
        return mRead;
    }

    public void setMRead(Object mRead) {
        this.mRead = mRead;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStuName() {
        return StuName;
    }

    public String getFatherName() {
        return FatherName;
    }

    /**
     * StuName and FatherName are mapped from their own keys, separate from Ename and Father above,
     * and neither pair is copied into the other.
     */
    @SerializedName("StuName")
    @Expose
    private String StuName;

    @SerializedName("FatherName")
    @Expose
    private String FatherName;

    public String getSrno() {
        return Srno;
    }
}
