/*
 * Opens the admin's fee-by-class list with the ClassFees call. The title extra names the toolbar,
 * and the label extra is handed to FeeDetailAdapter together with the parsed rows.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.adapter.FeeDetailAdapter;
import com.evrito.sonyAcademy.pojo.FeeDetail;
import com.google.gson.Gson;

/** The admin's fee totals by class for one measure: extras label (Fee, Deposit, Discount or Pending) and title. */
public class FeeDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read into a final local before the call, so the lambda can capture it.
        final String label = getIntent().getStringExtra("label");
        FeeScreen.list(this, getIntent().getStringExtra("title"), "ClassFees",
                json -> new FeeDetailAdapter(this, new Gson().fromJson(json, FeeDetail.class), label));
    }
}
