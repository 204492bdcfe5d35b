/*
 * Lists the students' submissions for one homework: a HomeWorkSubmitList call through
 * HomeWorkCalls.soap with Lid, whose answer is parsed into HomeWorkReport and given to
 * HomeWorkReportAdapter. The class extends AppCompatActivity, so its toolbar comes from
 * ToolbarActivity's static helper.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.HomeWorkReportAdapter;
import com.evrito.sonyAcademy.model.HomeWorkReport;
import com.google.gson.Gson;

/** A teacher's list of the files the students submitted for one homework (extra "lid"). */
public class SubmitHomeworkListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_homework_list);
        ToolbarActivity.toolbar(this, "Submitted HomeWork");
        RecyclerView list = findViewById(R.id.workList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The extra is read as an int and sent as text, so a missing lid is sent as "0".
        HomeWorkCalls.soap(this, "HomeWorkSubmitList", result -> {
            HomeWorkReport report = new Gson().fromJson(result.toString(), HomeWorkReport.class);
            list.setAdapter(new HomeWorkReportAdapter(this, report.getLectureList()));
        }, "Lid", String.valueOf(getIntent().getIntExtra("lid", 0)));
    }
}
