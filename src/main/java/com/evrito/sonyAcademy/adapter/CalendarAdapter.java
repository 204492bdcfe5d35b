/*
 * Sorts an attendance register into present and absent day lists and hands both to MonthAdapter
 * through setPresentList.
 */
package com.evrito.sonyAcademy.adapter;

import android.content.Context;

import com.evrito.sonyAcademy.pojo.AttendanceRegisterPojo;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The month grid of MonthAdapter with the register's present ("P") and absent ("A") days marked.
 */
public class CalendarAdapter extends MonthAdapter {

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar, ArrayList<AttendanceRegisterPojo> register) {
        super(c, monthCalendar);
        ArrayList<String> present = new ArrayList<>();
        ArrayList<String> absent = new ArrayList<>();
        // Only the exact values P and A count. For P on day 1, A on day 2 and H on day 3, present
        // is [1] and absent is [2].
        for (AttendanceRegisterPojo day : register) {
            if (day.Value.equals("P")) {
                present.add(day.Day);
            } else if (day.Value.equals("A")) {
                absent.add(day.Day);
            }
        }
        setPresentList(present, absent);
    }
}
