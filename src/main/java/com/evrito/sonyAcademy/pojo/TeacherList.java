/*
 * Gson fills this wrapper from the top-level object of the answer, so callers must null-check
 * getTeacherList; setTeacherList swaps the whole list reference.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The teachers of the "TeacherList" answer; the list is null when the key is absent.
 */
public class TeacherList {
    @SerializedName("TeacherList")
    @Expose
    private List<TeacherList_> teacherList = null;

    public List<TeacherList_> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherList_> teacherList) {
        this.teacherList = teacherList;
    }
}
