/*
 * Shows the student's fee ledger. onCreate sets the header and the Pay button, then sends
 * FeesLedger with the student's Id, session and SID. show parses the answer into fee and deposit
 * lists, sums the pending balance, and collects the fees with a balance above zero into toPay,
 * which the Pay button hands to FeesReview.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.DepositefeedetailsAdapter;
import com.evrito.sonyAcademy.adapter.FeedetailsAdapter;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.pojo.Depositefeedetailslistpojo;
import com.evrito.sonyAcademy.pojo.Feedetailslistpojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The student's own fees and deposits (the student dashboard's fees card); Pay Fees starts FeesReview with the fees left to pay. */
public class Fees_Dash__Board_Activity extends AppCompatActivity {
    private ProgressDialog progress;
    /**
     * Filled only by show, while the Pay listener reads it at tap time. A tap before the ledger
     * arrives therefore passes an empty list.
     */
    private final ArrayList<Feedetailslistpojo> toPay = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        ToolbarActivity.toolbar(this, "Fees");
        SessionManager session = new SessionManager(this);
        ((TextView) findViewById(R.id.title)).setText("SID : " + session.getValueSesion("SID") + "\n" + session.getValueSesion("StuName"));
        View pay = findViewById(R.id.btnPay);
        pay.setVisibility(View.VISIBLE);
        pay.setOnClickListener(v -> startActivity(new Intent(this, FeesReview.class).putParcelableArrayListExtra("fees", toPay)));
        showProgress();
        FeeScreen.call(this, "FeesLedger", this::show, "Id", session.getValueSesion("Id"),
                "SessionId", session.getValueSesion("SessionId"), "Sid", session.getValueSesion("SID"));
    }

    private void show(String json) throws JSONException {
        // Dismissed first, so the dialog closes even when the ledger has no FeesDetail or parsing
        // throws further down.
        dismissProgress();
        JSONObject ledger = new JSONObject(json);
        // A ledger without FeesDetail leaves both lists empty and the pending total unset.
        if (!ledger.has("FeesDetail")) return;
        ArrayList<Feedetailslistpojo> fees = new ArrayList<>();
        double pending = 0;
        JSONArray rows = ledger.getJSONArray("FeesDetail");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Feedetailslistpojo fee = new Feedetailslistpojo(row.getString("Fee Type"), row.getString("Fees Name"),
                    row.getString("Fees Amount"), row.getString("T_Discount"), row.getString("Balance"), row.getString("FeesId"));
            fees.add(fee);
            // Every balance is added, including zero ones, but only positive balances become
            // payable. For example, balances 500, 0 and 250 give Pending 750 and two fees to pay.
            pending += row.getDouble("Balance");
            if (row.getDouble("Balance") > 0) toPay.add(fee);
        }
        ArrayList<Depositefeedetailslistpojo> deposits = new ArrayList<>();
        // DepositDetails must be present whenever FeesDetail is. Without it, getJSONArray throws
        // after toPay is filled but before either list is shown.
        rows = ledger.getJSONArray("DepositDetails");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            deposits.add(new Depositefeedetailslistpojo(row.getString("DepDate"), row.getString("Fees Name"), row.getString("Amt"), row.getString("ReceiptNo")));
        }
        list(R.id.feedetailsrecyclerview).setAdapter(new FeedetailsAdapter(this, fees));
        list(R.id.depositefeedetailsrecyclerview).setAdapter(new DepositefeedetailsAdapter(this, deposits));
        ((TextView) findViewById(R.id.tvTotalRemain)).setText("Pending: " + AdminDashboardActivity.getCurrencyFormat(String.valueOf(pending)));
    }

    /**
     * Gives each RecyclerView its layout manager before an adapter is set on it.
     */
    private RecyclerView list(int id) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        return list;
    }

    public void showProgress() {
        // The dialog is indeterminate and can't be cancelled, so it stays open until
        // dismissProgress runs.
        progress = ProgressDialog.show(this, null, "Please Wait...", true, false);
    }

    public void dismissProgress() {
        // Covers show running when no dialog has been created.
        if (progress != null) progress.dismiss();
    }
}
