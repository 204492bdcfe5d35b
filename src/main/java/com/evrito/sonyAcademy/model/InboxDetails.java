/*
 * Holds one message or contact entry as read by Gson, combining message fields (subject, read
 * state, dates, attachment, sender) with student and employee details, each under its own JSON
 * key. Most members are plain get/set pairs. The exceptions are getDate, which turns a null date
 * into an empty string; getFileType and getType, which both return the "Type" value; and two
 * unannotated fields, fileName and dateLogVisibility.
 */
package com.evrito.sonyAcademy.model;

import android.net.Uri;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxDetails
{

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("ReadStatus")
    @Expose
    private Boolean readStatus;

    /**
     * Starts at 0, so the count is 0 when the "Unread" key is missing, because Gson creates the
     * object through its implicit no-argument constructor; an explicit JSON null still sets it to
     * null.
     */
    @SerializedName("Unread")
    @Expose
    private Integer Unread=0;

    @SerializedName("MsgDate")
    @Expose
    private String msgDate;
    @SerializedName("MsgType")
    @Expose
    private String msgType;
    /**
     * The JSON key is spelled "AttatchFile", so the annotation must keep that exact spelling for
     * the value to be read.
     */
    @SerializedName("AttatchFile")
    @Expose
    private String attatchFile;
    @SerializedName("SenderType")
    @Expose
    private String senderType;
    @SerializedName("OtherType")
    @Expose
    private String otherType;
    @SerializedName("OtherName")
    @Expose
    private String otherName;
    /**
     * OtherId is read as a string, unlike the numeric id, so callers compare it as text.
     */
    @SerializedName("OtherId")
    @Expose
    private String OtherId;

    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Heading")
    @Expose
    private String Heading;

    public String getOtherId() {
        return OtherId;
    }



    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("Sid")
    @Expose
    private String Sid;
    @SerializedName("Srno")
    @Expose
    private String Srno;
    @SerializedName("StuName")
    @Expose
    private String StuName;
    @SerializedName("FatherName")
    @Expose
    private String FatherName;
    @SerializedName("MobileNo")
    @Expose
    private String MobileNo;

    @SerializedName("Image")
    @Expose
    private String Image;

    @SerializedName("Empid")
    @Expose
    private String Empid;

    @SerializedName("Ename")
    @Expose
    private String Ename;

    @SerializedName("Father")
    @Expose
    private String Father;

    /**
     * Photo and Image come from two separate keys, "Photo" and "Image", and each has its own
     * accessors.
     */
    @SerializedName("Photo")
    @Expose
    private String photo;

    /**
     * Type is returned by both getFileType and getType, so either call reads the same "Type"
     * value.
     */
    @SerializedName("Type")
    @Expose
    private String Type;

    String fileName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getOtherType() {
        return otherType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getAttatchFile() {
        return attatchFile;
    }

    public void setAttatchFile(String attatchFile) {
        this.attatchFile = attatchFile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFileType() {
        return Type;
    }
    public String getFileName() {
        return fileName;
    }

    public Uri getFile_URI() {
        return null;
    }

    public Integer getUnread() {
        return Unread;
    }

    public void setUnread(Integer unread) {
        Unread = unread;
    }

    public void setOtherId(String otherId) {
        OtherId = otherId;
    }

    /**
     * Holds an Android View visibility constant and starts as View.GONE. Because it is
     * unannotated, it is treated like fileName when Gson serializes or reads this class.
     */
    public  int dateLogVisibility= View.GONE;

    /**
     * Returns an empty string instead of null, so callers can display or compare the date without
     * a null check; for example, a response without a "Date" key gives "".
     */
    public String getDate() {
        if (Date==null) return "";
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getEname() {
        return Ename;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public String getFather() {
        return Father;
    }

    public void setFather(String father) {
        Father = father;
    }



    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEmpid() {
        return Empid;
    }

    public void setEmpid(String empid) {
        Empid = empid;
    }
}
