/*
 * Gson-mapped wrapper around the "StudentList" JSON array, deserialized into a list of
 * StudentList_. If the key is absent the list stays null, so callers should null-check it.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentList {

    @SerializedName("StudentList")
    @Expose
    private List<StudentList_> studentList = null;

    public List<StudentList_> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentList_> studentList) {
        this.studentList = studentList;
    }

}
