/*
 * Opens a fee list for one class through FeeScreen.list, titled from the label extra and asking
 * StudentFeesInClass with the ClassId extra. Gson parses the whole reply into a FeesReport for
 * TotalFeeDetailAdapter.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.adapter.TotalFeeDetailAdapter;
import com.evrito.sonyAcademy.model.FeesReport;
import com.google.gson.Gson;

/** One class's students with their fees for one measure: extras label and ClassId. */
public class TotalFeeDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String label = getIntent().getStringExtra("label");
        FeeScreen.list(this, label + " Details", "StudentFeesInClass",
                json -> new TotalFeeDetailAdapter(this, new Gson().fromJson(json, FeesReport.class), label),
                "ClassId", getIntent().getStringExtra("ClassId"));
    }
}
