/*
 * Holds one subject's result in an exam: full and obtained marks, practical and obtained practical
 * marks, and SRank, all as strings.
 */
package com.evrito.sonyAcademy.pojo;

public class ExamResultPojo {

    public String ExamName = "";
    public String SubjectName = "";
    public String Marks = "";
    public String Obtain = "";
    public String Practical = "";
    public String ObtPractical = "";
    /**
     * SRank alone has no "" default; the constructor assigns every field, so no default survives
     * construction.
     */
    public String SRank;

    public ExamResultPojo(String ExamName, String SubjectName, String Marks, String Obtain, String Practical, String ObtPractical, String SRank) {
        this.ExamName = ExamName;
        this.SubjectName = SubjectName;
        this.Marks = Marks;
        this.Obtain = Obtain;
        this.Practical = Practical;
        this.ObtPractical = ObtPractical;
        this.SRank = SRank;
    }
}
