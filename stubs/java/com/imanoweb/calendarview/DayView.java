/* Stand-in for the Custom-Calendar-View widget (com.imanoweb.calendarview), which no registry serves: one day cell. */
package com.imanoweb.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

public class DayView extends TextView {
    private final Date date;

    public DayView(Context context, Date date) {
        super(context);
        this.date = date;
        setGravity(Gravity.CENTER);
    }

    public Date getDate() {
        return date;
    }
}
