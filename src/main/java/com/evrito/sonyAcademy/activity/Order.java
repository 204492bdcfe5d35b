/*
 * Lists the teacher's office orders from one OfficeOrder call made in onCreate. The answer is
 * parsed into the OfficeOrder model and given to the RecyclerView only when it holds the
 * OfficeOrder key; otherwise the list stays empty.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.adapter.OrderListAdapter;
import com.evrito.sonyAcademy.model.OfficeOrder;
import com.google.gson.Gson;

/**
 * The office orders sent to the teacher; a row opens the order with its file.
 */
public class Order extends SoapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order, "Office Order");
        // Held for the reply lambda, which runs later and fills it.
        final RecyclerView recyclerView = recycler();
        call("OfficeOrder", json -> {
            if (json.has("OfficeOrder")) {
                recyclerView.setAdapter(new OrderListAdapter(this, new Gson().fromJson(json.toString(), OfficeOrder.class)));
            }
        });
    }
}
