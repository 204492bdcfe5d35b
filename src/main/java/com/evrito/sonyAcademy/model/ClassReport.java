/*
 * Gson model that reads the "StudentList" key into a list of the same AbsentReport_ rows used for
 * absence reports; it is null when the key is absent.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassReport {

    @SerializedName("StudentList")
    @Expose
    private List<AbsentReport_> StudentList = null;

    public List<AbsentReport_> getStudentList() {
        return StudentList;
    }
}
