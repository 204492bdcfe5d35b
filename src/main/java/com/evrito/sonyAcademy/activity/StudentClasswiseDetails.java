/*
 * Lists the students of one class by giving showList the class and section as the title, the
 * StudentInClass method and the StudentList key. The parameters are the employee session id and
 * the three names from the intent, and call adds the Id in front. The answer is parsed into
 * ClassReport, and its student list goes to StudentListAdapter.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evrito.sonyAcademy.adapter.StudentListAdapter;
import com.evrito.sonyAcademy.model.ClassReport;
import com.google.gson.Gson;

/**
 * The students of the class a StudentLists row names (extras ClassName, FacultyName,
 * SectionName); tapping a student's photo calls the student.
 */
public class StudentClasswiseDetails extends SoapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // FacultyName is sent but left out of the title; ClassName 5 with SectionName A gives "5
        // A".
        showList(intent.getStringExtra("ClassName") + " " + intent.getStringExtra("SectionName"), "StudentInClass", "StudentList",
                json -> new StudentListAdapter(this, new Gson().fromJson(json.toString(), ClassReport.class).getStudentList()),
                "SessionId", sessionManager.getValueSesion("empSessionID"), "ClassName", intent.getStringExtra("ClassName"),
                "FacultyName", intent.getStringExtra("FacultyName"), "SectionName", intent.getStringExtra("SectionName"));
    }
}
