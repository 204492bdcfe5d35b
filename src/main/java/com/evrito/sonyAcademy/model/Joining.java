/*
 * Plain holder of five public string fields for a meeting entry, with no accessors; callers read
 * and write the fields directly.
 */
package com.evrito.sonyAcademy.model;

public class Joining {
    public String SubjectName;
    public String MeetingId;
    public String MeetingPassword;
    public String EName;
    public String MDate;
}
