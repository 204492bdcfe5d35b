/*
 * Formats dates with a fixed English locale, so the weekday names and day numbers stay the same
 * whatever the device language is.
 */
package com.evrito.sonyAcademy.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the month calendar's day decorator.
 */
public class CalendarUtils {
    /** The English weekday name, e.g. "Sunday". */
    public static String getDay(Date date) {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
    }

    /** The day of the month as the attendance register keys it, "01" to "31". */
    public static String getDateOfMonth(Date date) {
        return new SimpleDateFormat("dd", Locale.ENGLISH).format(date);
    }
}
