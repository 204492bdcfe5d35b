/*
 * Sends the trimmed feedback text with AddFeedback, together with the student's MasterId, session
 * and the current date. A Pass response closes the screen; any other response is shown as a toast.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.evrito.sonyAcademy.services.SoapCall;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The student writes a feedback to the school.
 */
public class FeedbackActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback, "Feedback");
        final EditText edtFeedback = findViewById(R.id.edtFeedback);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            String feedback = edtFeedback.getText().toString().trim();
            // Blank or whitespace-only text is stopped here, before any call is made.
            if (feedback.equals("")) {
                CustomDialogBox.showDialog(this, "Please write your feedback.");
                return;
            }
            // Cdate is the device's current date as day/month/year with a four-digit year,
            // formatted in the default locale.
            SoapCall.post(this, "AddFeedback", result -> {
                // Only the first element of the result array is read, and that element must hold a
                // response string.
                String response = result.getJSONArray("result").getJSONObject(0).getString("response");
                if (response.equals("Pass")) {
                    Toast.makeText(this, "Feedback Sent", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
                }
            }, "Id", sessionManager.getValueSesion("MasterId"), "SessionId", sessionManager.getValueSesion("SessionId"),
                    "Feedback", feedback, "Cdate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        });
    }
}
