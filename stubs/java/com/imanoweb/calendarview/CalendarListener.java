/* Stand-in for the Custom-Calendar-View widget (com.imanoweb.calendarview), which no registry serves: its listener. */
package com.imanoweb.calendarview;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date time);
}
