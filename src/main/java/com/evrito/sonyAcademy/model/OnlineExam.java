/*
 * Gson-mapped response holding the "ExamDetail" and "ResultDetail" arrays, each filling its own
 * ArrayList. A key absent from the JSON leaves that list null, so callers must null-check before
 * iterating.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineExam {
    @SerializedName("ExamDetail")
    @Expose
     private ArrayList<ExamDetail_> examDetail = null;
    @SerializedName("ResultDetail")
    @Expose
    private ArrayList<ResultDetail> resultDetail = null;


    public ArrayList<ExamDetail_> getExamDetail() {
        return examDetail;
    }

    public void setExamDetail(ArrayList<ExamDetail_> examDetail) {
        this.examDetail = examDetail;
    }

    public ArrayList<ResultDetail> getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(ArrayList<ResultDetail> resultDetail) {
        this.resultDetail = resultDetail;
    }

}
