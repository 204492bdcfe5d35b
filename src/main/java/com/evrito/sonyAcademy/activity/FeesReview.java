/*
 * Shows the fees from the fees extra in FeesReviewAdapter, which reports the chosen total back
 * through updateAmount. Pay builds an order id from the student's SID and the current time, hands
 * it and the amount to the payment SDK, and starts Result with whatever the SDK returns.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airpay.airpaysdk_simplifiedotp.Payment;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.FeesReviewAdapter;
import com.evrito.sonyAcademy.app.SessionManager;

import java.util.Locale;

import okhttp3.MediaType;

/**
 * Picks the fees to pay, in order (FeesReviewAdapter), from the extra "fees" (the student's fees left to pay), and
 * pays their sum through the payment SDK; Result shows its answer.
 */
public class FeesReview extends AppCompatActivity {
    public static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml");
    private double amount;
    private TextView tvAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_review);
        ToolbarActivity.toolbar(this, "Pay Fees");
        tvAmount = findViewById(R.id.tvAmount);
        RecyclerView list = findViewById(R.id.feesRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FeesReviewAdapter(this, getIntent().getParcelableArrayListExtra("fees")));
        // The shown total starts at zero, before any fee is picked.
        updateAmount(0);
        findViewById(R.id.btnPay).setOnClickListener(v -> {
            // The SID followed by the millisecond clock keeps order ids apart between payments by
            // the same student. For example, SID S12 gives S12- followed by the current
            // milliseconds.
            String order = new SessionManager(this).getValueSesion("SID") + "-" + System.currentTimeMillis();
            // The amount is sent with two decimals and a dot, whatever the device locale. For
            // example, 1500.5 is sent as 1500.50.
            startActivity(new Intent(this, Result.class).putExtra("DATA", Payment.pay(order, String.format(Locale.US, "%.2f", amount))));
        });
    }

    public void updateAmount(double amount) {
        // Kept in the field because the Pay click reads it later, not at the moment the adapter
        // reports it.
        this.amount = amount;
        tvAmount.setText("Amount: " + AdminDashboardActivity.getCurrencyFormat(String.valueOf(amount)));
    }
}
