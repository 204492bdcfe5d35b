/*
 * Stand-in for the Custom-Calendar-View widget (com.imanoweb.calendarview), which no registry serves: only the
 * members the app calls. It lays out one month as weeks of DayViews and lets the decorators colour each day; it has
 * no month arrows of its own, so it never calls its listener.
 */
package com.imanoweb.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarView extends LinearLayout {
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private CalendarListener listener;
    private List<DayDecorator> decorators = new ArrayList<>();

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    /** Lays out the month of the given date, a row per week starting on the first day of the week. */
    public void refreshCalendar(Calendar currentCalendar) {
        // The library also draws the month's title and a row of weekday names; this stub lays out
        // the day cells only.
        removeAllViews();
        Calendar day = (Calendar) currentCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                DayView view = new DayView(getContext(), day.getTime());
                view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                boolean inMonth = day.get(Calendar.MONTH) == month;
                if (inMonth || showOverflowDate) {
                    for (DayDecorator decorator : decorators) decorator.decorate(view);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                week.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        } while (day.get(Calendar.MONTH) == month);
    }
}
