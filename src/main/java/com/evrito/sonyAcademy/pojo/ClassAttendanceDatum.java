/*
 * Gson model for one class's attendance summary: class, section, faculty and session names with
 * their numeric ids, and total, present and absent counts. Ids are boxed Integers, so an absent
 * JSON key leaves null instead of 0, while the counts arrive as Strings. The count fields have
 * getters only; names and ids also have setters.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassAttendanceDatum {

    /**
     * A Java field cannot be named class, a keyword, so _class is mapped to the "class" key and
     * reached through getClass_ and setClass_, which also avoids clashing with Object.getClass().
     */
    @SerializedName("class")
    @Expose
    private String _class;
    @SerializedName("classid")
    @Expose
    private Integer classid;
    @SerializedName("faculty")
    @Expose
    private String faculty;
    @SerializedName("FacultyId")
    @Expose
    private Integer facultyId;

    @SerializedName("sectionid")
    @Expose
    private Integer sectionid;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("sessionyear")
    @Expose
    private String sessionyear;
    @SerializedName("sessionid")
    @Expose
    private Integer sessionid;
    /**
     * The t prefix on these count fields gives getters named getTStudent, getTPresent and
     * getTAbsent.
     */
    @SerializedName("TStudent")
    @Expose
    private String tStudent;
    @SerializedName("TPresent")
    @Expose
    private String tPresent;
    @SerializedName("TAbsent")
    @Expose
    private String tAbsent;

    /**
     * Returns null, not 0, when classid was missing from the JSON; unboxing it straight into an
     * int would throw.
     */
    public Integer getClassid() {
        return classid;
    }

    public void setClassid(Integer classid) {
        this.classid = classid;
    }

    public Integer getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(Integer facultyId) {
        this.facultyId = facultyId;
    }

    public Integer getSectionid() {
        return sectionid;
    }

    public void setSectionid(Integer sectionid) {
        this.sectionid = sectionid;
    }

    public Integer getSessionid() {
        return sessionid;
    }

    public void setSessionid(Integer sessionid) {
        this.sessionid = sessionid;
    }

    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSessionyear() {
        return sessionyear;
    }

    public void setSessionyear(String sessionyear) {
        this.sessionyear = sessionyear;
    }

    public String getTStudent() {
        return tStudent;
    }

    public String getTPresent() {
        return tPresent;
    }

    public String getTAbsent() {
        return tAbsent;
    }
}
