/*
 * One activity serves two levels. Without a ClassId extra it lists each class's collection for
 * today and makes the rows clickable; with one, it lists that class's payers. Both levels go
 * through FeeScreen.list, which sets the layout and adds the admin's Id and session to the call.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.ClassFeeDetailAdapter;
import com.evrito.sonyAcademy.adapter.ClassFeesDetailAdapter;
import com.evrito.sonyAcademy.model.FeesReport;
import com.evrito.sonyAcademy.model.FeesReport_;
import com.google.gson.Gson;

/**
 * Today's fee collection by class (the admin dashboard's collection). A class's row starts this screen again with
 * that class's ClassId, FacultyId and SectionId, which then lists the class's payers of today.
 */
public class ClasswiseFeeDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Drill-down level: the three extras copied from the tapped row go out as extra call
        // parameters after Id and SessionId.
        if (intent.hasExtra("ClassId")) {
            FeeScreen.list(this, "Today Collection", "PaidStudentInClass",
                    json -> new ClassFeesDetailAdapter(this, new Gson().fromJson(json, FeesReport.class)),
                    "ClassId", intent.getStringExtra("ClassId"), "FacultyId", intent.getStringExtra("FacultyId"),
                    "SectionId", intent.getStringExtra("SectionId"));
            // Returns here, so the drill-down list gets no click listener and cannot open a
            // further level.
            return;
        }
        FeeScreen.list(this, "Today Collection", "ClassCollection",
                json -> new ClassFeeDetailAdapter(this, new Gson().fromJson(json, FeesReport.class)));
        ((ListView) findViewById(R.id.feeListView)).setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns the adapter's item, so this cast relies on
            // ClassFeeDetailAdapter handing out FeesReport_ rows.
            FeesReport_ row = (FeesReport_) parent.getItemAtPosition(position);
            // The same activity opens again with the row's three ids. For example, a row with
            // ClassId 5 starts the PaidStudentInClass listing for class 5.
            startActivity(new Intent(this, ClasswiseFeeDetails.class).putExtra("ClassId", row.getClassId())
                    .putExtra("FacultyId", row.getFacultyId()).putExtra("SectionId", row.getSectionId()));
        });
    }
}
