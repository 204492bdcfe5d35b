/*
 * Lets a teacher apply for leave and see their past requests. Both date fields share one listener,
 * which opens a date picker and writes the picked date back as text. applyLeave sends those texts,
 * the trimmed reason and the employee session id through SoapActivity.call. On a "Pass" answer it
 * clears the reason and reloads the list with showLeave, which fills the RecyclerView only when
 * the answer holds LeaveRList.
 */
package com.evrito.sonyAcademy.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.LeaveListAdapter;
import com.evrito.sonyAcademy.model.LeaveRList;
import com.evrito.sonyAcademy.pojo.CustomDialogBox;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Locale;

/**
 * The teacher's leave: apply for leave from one date to another with a reason, and see one's
 * requests with their status.
 */
public class LeaveActivity extends SoapActivity {
    TextView tvFrom, tvTo;
    EditText edtReason;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave, "Leave");
        tvFrom = findViewById(R.id.tvFrom);
        tvTo = findViewById(R.id.tvTo);
        edtReason = findViewById(R.id.edtReason);
        recyclerView = recycler();
        // One listener serves both fields; the view it receives is the field that was tapped, so
        // the date goes back to that field.
        View.OnClickListener pick = v -> pickDate((TextView) v);
        tvFrom.setOnClickListener(pick);
        tvTo.setOnClickListener(pick);
        findViewById(R.id.btnApply).setOnClickListener(v -> applyLeave());
        showLeave();
    }

    /** Lets the user pick a date for the field, which then shows it as yyyy-MM-dd. */
    private void pickDate(final TextView field) {
        Calendar c = Calendar.getInstance();
        // The picker's months count from 0, hence month + 1: month 2 with day 5 writes "-03-05"
        // after the year.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                field.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void applyLeave() {
        call("ApplyLeave", json -> {
            // Only the first element of result is read; its response is either "Pass" or a message
            // that is shown as it stands.
            String response = json.getJSONArray("result").getJSONObject(0).getString("response");
            if (response.equals("Pass")) {
                CustomDialogBox.showDialog(this, "Leave applied successfully");
                edtReason.setText("");
                // Reloading after success makes the new request appear in the list.
                showLeave();
            } else {
                CustomDialogBox.showDialog(this, response);
            }
        }, "DateFrom", tvFrom.getText().toString(), "DateTo", tvTo.getText().toString(),
                "Reason", edtReason.getText().toString().trim(), "SessionId", sessionManager.getValueSesion("empSessionID"));
    }

    private void showLeave() {
        call("EmployeeLeave", json -> {
            // Without LeaveRList the adapter is not replaced, so the list stays as it was.
            if (json.has("LeaveRList")) {
                recyclerView.setAdapter(new LeaveListAdapter(this, new Gson().fromJson(json.toString(), LeaveRList.class)));
            }
        });
    }
}
