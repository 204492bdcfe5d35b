/*
 * Gson-mapped wrapper whose "StudentInfo" JSON array becomes a list of StudentMessageInfo_
 * entries. The getter and setter expose that same list, which stays null when the key is missing.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentMessageInfo {

    @SerializedName("StudentInfo")
    @Expose
    private List<StudentMessageInfo_> studentInfo = null;

    public List<StudentMessageInfo_> getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(List<StudentMessageInfo_> studentInfo) {
        this.studentInfo = studentInfo;
    }

}
