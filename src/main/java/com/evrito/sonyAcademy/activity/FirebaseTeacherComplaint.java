/*
 * Loads the teachers with TeacherShow into TeacherShowAdapter, and a search box filters that
 * adapter. send checks that the subject and message are filled, gathers the Ids of ticked teachers
 * from teacherList and posts OrderToTeachers. A Pass response shows a dialog that can't be
 * cancelled, and its Ok closes the screen.
 */
package com.evrito.sonyAcademy.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.TeacherShowAdapter;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.pojo.TeacherList;
import com.evrito.sonyAcademy.pojo.TeacherList_;
import com.evrito.sonyAcademy.services.SoapCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin's teacher broadcast: pick teachers (searched by name) and send them a subject and a message.
 * teacherList is the list the adapter hands over when a row is ticked.
 */
public class FirebaseTeacherComplaint extends ToolbarActivity {
    /**
     * Stays null until the adapter sets it; while it is null, send goes out with no teacher Ids.
     */
    public TeacherList teacherList;
    EditText subject, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_complaint, "Teacher Broadcast");
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.submit).setOnClickListener(v -> send());
        SoapCall.post(this, "TeacherShow", result -> {
            // Without a TeacherList key, nothing is shown and the search box gets no listener.
            if (result.has("TeacherList")) {
                TeacherShowAdapter adapter = new TeacherShowAdapter(this, new Gson().fromJson(result.toString(), TeacherList.class));
                recyclerView.setAdapter(adapter);
                ((EditText) findViewById(R.id.search)).addTextChangedListener(new SearchWatcher(adapter::getFilter));
            }
        }, "Id", sessionManager.getValueSesion("Id"));
    }

    private void send() {
        if (TextUtils.isEmpty(subject.getText())) {
            CustomDialogBox.showDialog(this, "Please add subject");
            return;
        }
        if (TextUtils.isEmpty(message.getText())) {
            CustomDialogBox.showDialog(this, "Please add message");
            return;
        }
        List<String> ids = new ArrayList<>();
        // With no list handed over, ids stays empty and EmpId is sent as an empty string.
        if (teacherList != null) {
            for (TeacherList_ teacher : teacherList.getTeacherList()) {
                // Only ticked rows count. For example, ticked teachers 4 and 9 give EmpId 4,9
                // after the join.
                if (teacher.getChecked()) ids.add(String.valueOf(teacher.getId()));
            }
        }
        SoapCall.post(this, "OrderToTeachers", result -> {
            String response = result.getJSONArray("result").getJSONObject(0).getString("response");
            if (response.equals("Pass")) {
                // The dialog can't be cancelled, so the screen closes only through Ok.
                new AlertDialog.Builder(this).setMessage("Successfully submitted").setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) -> finish()).show();
            } else {
                CustomDialogBox.showDialog(this, response);
            }
        }, "Id", sessionManager.getValueSesion("Id"), "EmpId", TextUtils.join(",", ids),
                "Subject", subject.getText().toString(), "Message", message.getText().toString());
    }
}
