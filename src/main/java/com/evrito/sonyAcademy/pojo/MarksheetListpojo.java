/*
 * Adds no fields and only fixes how the parent is built.
 */
package com.evrito.sonyAcademy.pojo;

/**
 * One subject's marks in one exam, as the marksheet lists them: an exam result line without a rank.
 */
public class MarksheetListpojo extends ExamResultPojo {

    public MarksheetListpojo(String ExamName, String SubjectName, String Marks, String Obtain, String Practical, String ObtPractical) {
        // null goes in as the seventh argument, so the rank field stays null.
        super(ExamName, SubjectName, Marks, Obtain, Practical, ObtPractical, null);
    }
}
