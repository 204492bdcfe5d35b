/*
 * Stand-in until the real activity/AdminDashboardActivity compiles (issue 11; it needs every admin screen first):
 * only its static getCurrencyFormat, which the fee screens and adapters call, giving the same text.
 * Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;

public class AdminDashboardActivity {
    public static String getCurrencyFormat(String value) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("INR"));
        format.setMaximumFractionDigits(0);
        return TextUtils.isEmpty(value) ? "0" : format.format(Double.parseDouble(value));
    }
}
