/*
 * Gson wrapper that holds the "Employee" key as a list of Employee_ records; it stays null if the
 * response lacks that key or nothing sets it.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Employee
{

    @SerializedName("Employee")
    @Expose
    private List<Employee_> employee = null;

    public List<Employee_> getEmployee() {
        return employee;
    }

    public void setEmployee(List<Employee_> employee) {
        this.employee = employee;
    }

}
