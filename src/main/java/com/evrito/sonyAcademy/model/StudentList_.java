/*
 * Gson fills the four private fields by reflection from the keys named in @SerializedName, and
 * there are no setters.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class, faculty and section with its number of students, as StudentClasswise lists them.
 */
public class StudentList_ {

    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("FacultyName")
    @Expose
    private String facultyName;
    @SerializedName("SectionName")
    @Expose
    private String sectionName;
    /**
     * Integer, so a row without Students leaves it null, and unboxing that to int throws a
     * NullPointerException.
     */
    @SerializedName("Students")
    @Expose
    private Integer students;

    public String getClassName() {
        return className;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Integer getStudents() {
        return students;
    }
}
