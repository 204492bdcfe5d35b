/*
 * Built once through the only constructor, whose six arguments fill the public String fields in
 * order.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * One student row on the marks entry screen. Marks holds the typed text.
 */
public class MarksEntryPojo {
    public String RollNo = "";
    public String SrNo = "";
    public String Student = "";
    public String Sid = "";
    public String Marks = "";
    public String photo = "";

    /**
     * Every "" default is overwritten here, so a null argument leaves that field null.
     */
    public MarksEntryPojo(String RollNo, String SrNo, String Student, String Sid, String Marks, String photo) {
        this.RollNo = RollNo;
        this.SrNo = SrNo;
        this.Student = Student;
        this.Sid = Sid;
        this.Marks = Marks;
        this.photo = photo;
    }
}
