/*
 * Lists today's expenses through SoapActivity.showList, sending the employee session and today's
 * date. Gson parses the JSON answer into DailyExpenses for DailyExpenseAdapter.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

import com.evrito.sonyAcademy.adapter.DailyExpenseAdapter;
import com.evrito.sonyAcademy.model.DailyExpenses;
import com.google.gson.Gson;

/**
 * Today's expenses of the school, each with its amount.
 */
public class DailyExpense extends SoapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Today Expenses", "DailyExpense", "DailyExpense",
                json -> new DailyExpenseAdapter(this, new Gson().fromJson(json.toString(), DailyExpenses.class)),
                "SessionId", sessionManager.getValueSesion("empSessionID"), "atDate", today());
    }
}
