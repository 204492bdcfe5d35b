/*
 * Gson model for one inbox message, mapping keys such as "Subjects", "Details", "CDate" and
 * "MType" to fields with getter and setter pairs; it is the element type of the list held by
 * InboxA.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inbox_
{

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
     * The date arrives as a string and is kept as is, without parsing.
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
     * MRead is typed Object, so Gson keeps whatever JSON type arrives: a Boolean, a Double for any
     * number, a String, a map or list, or null. Callers must check the runtime type before using
     * it.
     */
    @SerializedName("MRead")
    @Expose
    private Object mRead;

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

}
