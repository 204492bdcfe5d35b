/*
 * Pairs a day with its value as two public strings set by the constructor.
 */
package com.evrito.sonyAcademy.pojo;

public class AttendanceRegisterPojo {
    public String Day = "";
    public String Value = "";

    public AttendanceRegisterPojo(String Day, String Value) {
        this.Day = Day;
        this.Value = Value;
    }

}
