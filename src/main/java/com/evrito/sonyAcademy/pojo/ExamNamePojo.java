/*
 * Pairs an exam id with its exam name as public strings set by the constructor.
 */
package com.evrito.sonyAcademy.pojo;

public class ExamNamePojo {
    public String ExamId = "";
    public String ExamName = "";

    public ExamNamePojo(String ExamId, String ExamName) {
        this.ExamId = ExamId;
        this.ExamName = ExamName;
    }
}
