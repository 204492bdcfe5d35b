/*
 * Turns server date text into day-month-year form and formats today's date the same way;
 * getInstance returns a new, stateless object on every call.
 */
package com.evrito.sonyAcademy.app;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Format {

    private Format() {
    }

    public static Format getInstance() {
        return new Format();
    }

    /**
     * Only text containing "T" is converted, and the part before the first T must be
     * year-month-day, e.g. "2021-03-05T10:00:00" becomes "05-03-2021"; any other text comes back
     * unchanged.
     */
    public String getDate(String dateObtained) {
        SimpleDateFormat newDate = new SimpleDateFormat("dd-MM-yyyy");
        if (dateObtained.contains("T")) {
            dateObtained = dateObtained.substring(0, dateObtained.indexOf("T"));
            String[] arr = dateObtained.split("-");
            // Calendar months count from 0, hence the minus one; a non-numeric or missing part
            // throws.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
            dateObtained = newDate.format(calendar.getTime());
        }
        return dateObtained;
    }

    public String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(date);
    }
}
