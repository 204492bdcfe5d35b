/*
 * Loads the teacher's class and subject pairs with ClassSubjectList into a spinner, keeping each
 * row's JSON in subjects. The file button starts the picker, and onActivityResult keeps the chosen
 * Uri. submit builds a multipart form from the texts and the chosen row's ids and passes it to
 * HomeWorkCalls.upload.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/** A teacher gives a homework to a class section: its subject, topic, details and a file if wanted. */
public class HomeWork extends AppCompatActivity {
    private SessionManager sessionManager;
    private Spinner spinSubject;
    private EditText edtTopic, edtDetails;
    private Uri file;
    /**
     * Filled in the same order as the spinner's names, so the selected position indexes straight
     * into it.
     */
    private final List<JSONObject> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        ToolbarActivity.toolbar(this, "New HomeWork");
        sessionManager = new SessionManager(this);
        spinSubject = findViewById(R.id.spinSubject);
        edtTopic = findViewById(R.id.edtTopic);
        edtDetails = findViewById(R.id.edtDetails);
        findViewById(R.id.btnFile).setOnClickListener(v -> HomeWorkCalls.pickFile(this));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        // An answer that carries a result key is shown as a toast by HomeWorkCalls.soap and never
        // reaches this callback.
        HomeWorkCalls.soap(this, "ClassSubjectList", result -> {
            JSONArray rows = result.getJSONArray("ClassSubject");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                subjects.add(rows.getJSONObject(i));
                // For example, ClassName X and SubjectName Maths appear in the spinner as X -
                // Maths.
                names.add(rows.getJSONObject(i).getString("ClassName") + " - " + rows.getJSONObject(i).getString("SubjectName"));
            }
            spinSubject.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        }, "Id", sessionManager.getValueSesion("Id"), "SessionId", sessionManager.getValueSesion("empSessionID"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current file is passed in, so a cancelled pick or another request code keeps the
        // earlier choice.
        file = HomeWorkCalls.picked(this, requestCode, resultCode, data, file);
    }

    private void submit() {
        String topic = edtTopic.getText().toString().trim();
        String details = edtDetails.getText().toString().trim();
        // Both fields are checked before returning, so every missing one is marked at the same
        // time.
        if (topic.isEmpty()) edtTopic.setError("Required");
        if (details.isEmpty()) edtDetails.setError("Required");
        // An empty subjects list also blocks submission, because the get below would fail with
        // nothing to select.
        if (topic.isEmpty() || details.isEmpty() || subjects.isEmpty()) return;
        JSONObject subject = subjects.get(spinSubject.getSelectedItemPosition());
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Id", sessionManager.getValueSesion("Id"))
                .addFormDataPart("SessionId", sessionManager.getValueSesion("empSessionID"))
                .addFormDataPart("Topic", topic)
                .addFormDataPart("Details", details);
        for (String key : new String[]{"ClassId", "FacultyId", "SectionId", "SubjectId"}) {
            // optString gives an empty string for a missing key, so the form always carries all
            // four parts.
            form.addFormDataPart(key, subject.optString(key));
        }
        // The file is optional; a null Uri sends the form without it.
        HomeWorkCalls.upload(this, "AddHomeWork", form, file, "Homework given");
    }
}
