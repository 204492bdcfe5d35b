/*
 * Gson wrapper that reads the "LectureList" key into a list of LectureList entries; when the key
 * is missing, callers get null rather than an empty list.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWorkReport {

    @SerializedName("LectureList")
    @Expose
    private List<LectureList> lectureList = null;

    public List<LectureList> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<LectureList> lectureList) {
        this.lectureList = lectureList;
    }

}
