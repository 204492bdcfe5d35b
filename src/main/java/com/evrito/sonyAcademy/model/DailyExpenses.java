/*
 * Gson wrapper that maps the "DailyExpense" key to a list of DailyExpense_ entries; the list is
 * null until it is set or read from a response that contains that key.
 */
package com.evrito.sonyAcademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyExpenses {

    @SerializedName("DailyExpense")
    @Expose
    private List<DailyExpense_> dailyExpense = null;

    public List<DailyExpense_> getDailyExpense() {
        return dailyExpense;
    }

    public void setDailyExpense(List<DailyExpense_> dailyExpense) {
        this.dailyExpense = dailyExpense;
    }

}
