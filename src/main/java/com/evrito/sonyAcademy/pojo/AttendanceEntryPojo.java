package com.evrito.sonyAcademy.pojo;

/**
 * One student row on the attendance entry screen. All values are kept as strings.
 */
public class AttendanceEntryPojo {
    public String SerialNo = "";
    public String SId = "";
    public String Student = "";
    public String FatherName = "";
    public String SrNo = "";
    public String FHalf = "";
    public String SHalf = "";
    public String Present = "";
    public String Intime = "";
    public String outtime = "";
    public String photo;
    public String RollNo;

    /**
     * The parameter order differs from the field order: RollNo comes before photo. The ""
     * defaults are always overwritten, so null arguments leave null fields.
     */
    public AttendanceEntryPojo(String SerialNo, String SId, String Student, String FatherName, String SrNo, String FHalf, String SHalf, String Present, String Intime, String outtime, String RollNo, String photo) {
        this.SerialNo = SerialNo;
        this.SId = SId;
        this.Student = Student;
        this.FatherName = FatherName;
        this.SrNo = SrNo;
        this.FHalf = FHalf;
        this.SHalf = SHalf;
        this.Present = Present;
        this.Intime = Intime;
        this.outtime = outtime;
        this.RollNo = RollNo;
        this.photo = photo;
    }
}
