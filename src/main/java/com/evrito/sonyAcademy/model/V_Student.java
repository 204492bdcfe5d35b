/*
 * Gson-mapped wrapper whose "V_Student" JSON array becomes a list of V_Student_Info, left null
 * when the key is missing. Callers read and replace it through the getter and setter.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class V_Student {
    @SerializedName("V_Student")
    @Expose
    private List<V_Student_Info> V_Student = null;

    public void setV_Student(List<V_Student_Info> v_Student) {
        V_Student = v_Student;
    }

    public List<V_Student_Info> getV_Student() {
        return V_Student;
    }
}
