/*
 * Loads the student's exams and results with one OnlineExamList call and fills two RecyclerViews
 * from the same answer, parsed into the OnlineExam model. The model is written with its full
 * package name because this class has the same simple name. Layout managers are set once in
 * onCreate and load only swaps adapters, so load can run again when an exam returns.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.OnlineExamAdapter;
import com.evrito.sonyAcademy.adapter.OnlineExamResultAdapter;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;

/**
 * The student's online exams (a row opens the exam) and the results of those taken.
 */
public class OnlineExam extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam, "Online Exam");
        ((RecyclerView) findViewById(R.id.examList)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.resultList)).setLayoutManager(new LinearLayoutManager(this));
        load();
    }

    private void load() {
        // Sends MasterId as Id, not the session's Id that SoapActivity adds, since this class
        // posts through SoapCall directly.
        SoapCall.post(this, "OnlineExamList", result -> {
            com.evrito.sonyAcademy.model.OnlineExam exams = new Gson().fromJson(result.toString(), com.evrito.sonyAcademy.model.OnlineExam.class);
            ((RecyclerView) findViewById(R.id.examList)).setAdapter(new OnlineExamAdapter(this, exams.getExamDetail()));
            ((RecyclerView) findViewById(R.id.resultList)).setAdapter(new OnlineExamResultAdapter(this, exams.getResultDetail()));
        }, "Id", sessionManager.getValueSesion("MasterId"), "SessionId", sessionManager.getValueSesion("SessionId"));
    }

    /** Back from an exam (request 111): its result is listed now. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so an exam that returns under request 111 reloads the
        // lists whatever its result code.
        if (requestCode == 111) {
            load();
        }
    }
}
