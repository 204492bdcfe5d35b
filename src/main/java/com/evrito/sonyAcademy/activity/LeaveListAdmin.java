/*
 * Lists leave requests for an admin and switches between pending and history with two buttons.
 * Both buttons go through showLeave, which calls the named SOAP method and picks the adapter by
 * that same name: the pending adapter for PendingLeave and the history adapter otherwise, both
 * over the LeaveInfo model. The pending list loads first.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.LeaveHistoryAdminAdapter;
import com.evrito.sonyAcademy.adapter.LeaveListAdminAdapter;
import com.evrito.sonyAcademy.model.LeaveInfo;
import com.google.gson.Gson;

/**
 * The staff's leave requests: the pending ones, to approve or cancel, and the history of all.
 */
public class LeaveListAdmin extends SoapActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list_admin, "Leave Requests");
        recyclerView = recycler();
        findViewById(R.id.btnPending).setOnClickListener(v -> showLeave("PendingLeave"));
        findViewById(R.id.btnHistory).setOnClickListener(v -> showLeave("LeaveHistory"));
        showLeave("PendingLeave");
    }

    private void showLeave(final String method) {
        call(method, json -> {
            // An answer without LeaveInfo leaves whichever list was shown before.
            if (json.has("LeaveInfo")) {
                LeaveInfo leaveInfo = new Gson().fromJson(json.toString(), LeaveInfo.class);
                recyclerView.setAdapter(method.equals("PendingLeave")
                        ? new LeaveListAdminAdapter(this, leaveInfo) : new LeaveHistoryAdminAdapter(this, leaveInfo));
            }
        });
    }
}
