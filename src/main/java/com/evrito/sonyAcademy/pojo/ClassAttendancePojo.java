/*
 * Gson wrapper whose "ClassAttendance" key holds the list of ClassAttendanceDatum rows; the list
 * is null until Gson fills it or setClassAttendance is called.
 */
package com.evrito.sonyAcademy.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassAttendancePojo {

    @SerializedName("ClassAttendance")
    @Expose
    private List<ClassAttendanceDatum> classAttendance = null;

    public List<ClassAttendanceDatum> getClassAttendance() {
        return classAttendance;
    }

    public void setClassAttendance(List<ClassAttendanceDatum> classAttendance) {
        this.classAttendance = classAttendance;
    }
}
