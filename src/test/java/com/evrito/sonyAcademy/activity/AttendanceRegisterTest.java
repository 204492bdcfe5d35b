/*
 * Checks the attendance registers and the month calendar they open. monthCalendar waits for a
 * register's twelve rows, checks one row's counts, taps it and builds CustomCalenderMainActivity
 * from the intent Robolectric recorded. day() and background() then read individual day cells.
 * Failure cases add a request name to SchoolServer.failing. They check that the progress indicator
 * shows while the request is out and goes away after the error. The date tests show that a "date"
 * extra of 6-2026 opens July, so moving between months is checked against that mapping.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.imanoweb.calendarview.DayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AttendanceRegisterTest extends AppTest {
    /**
     * These are the exact ARGB fills compared through background(), which only works when a day
     * cell's background is a ColorDrawable.
     */
    private static final int GREEN = 0xFFA5E054, RED = 0xFFFF5E6D;

    @Test
    public void staffRegisterListsTheSessionsMonthsAndOpensTheStaffCalendar() {
        staffSession("3");
        // In the staff register, row 3 is Jul-2026 with two present days and one absent day, and
        // type 1 is the extra the register must put in the calendar's intent.
        CustomCalenderMainActivity calendar = monthCalendar(Robolectric.buildActivity(StaffAttendanceRegisterActivity.class).setup().get(),
                3, "Jul-2026", "2  ", "1", 1);
        assertEquals("July 2026", text(calendar, R.id.title));
        assertEquals(GREEN, background(day(calendar, "6")));
        assertEquals(RED, background(day(calendar, "7")));
        assertEquals(GREEN, background(day(calendar, "8")));
        GridView grid = calendar.findViewById(R.id.gridview);
        // With Sunday in the first column and no header cells, July 1 is cell 3, so the 6th is
        // cell 3 + 5 = 8.
        View six = grid.getAdapter().getView(8, null, grid); // July 2026 starts on a Wednesday
        assertEquals("6", ((TextView) six.findViewById(R.id.date)).getText().toString());
        // The grid's own cell for the 6th carries a GradientDrawable, so its colour is read from
        // the drawable's ColorStateList rather than through background().
        assertEquals(0xFF43A047, ((GradientDrawable) six.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void studentRegisterOpensTheStudentsCalendar() {
        studentSession("101");
        // In the student register, April is row 0 and the calendar intent must carry type 0.
        CustomCalenderMainActivity calendar = monthCalendar(Robolectric.buildActivity(MonthlyAttendanceRegisterActivity.class).setup().get(),
                0, "Apr-2026", "2  ", "1", 0);
        assertEquals("Riya Sharma\nD/O Mohan Sharma\nReg. No. 11", text(calendar, R.id.institute_name));
        assertEquals(GREEN, background(day(calendar, "1")));
        assertEquals(RED, background(day(calendar, "2")));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheCalendarWaitingAndItsMonthsStillTurn() {
        staffSession("3");
        // Adding the request's name here makes the server answer it with an error, so the
        // calendar's first load fails.
        SchoolServer.failing.add("StaffAttenReg");
        Intent intent = new Intent(context, CustomCalenderMainActivity.class).putExtra("type", 1).putExtra("date", "6-2026");
        // created: its request is out, and no looper has run to take the reply yet
        CustomCalenderMainActivity calendar = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).create().get();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        SchoolServer.failing.clear();
        // The failure is cleared first so the next month's request can succeed; the title is
        // checked before its reply arrives, which shows the month turns even after an error.
        calendar.findViewById(R.id.next).performClick();
        assertEquals("August 2026", text(calendar, R.id.title));
        // A grid adapter only appears once August's reply is handled, so this wait proves the
        // request after the error went through.
        waitFor(() -> ((GridView) calendar.findViewById(R.id.gridview)).getAdapter() != null);
    }

    @Test
    public void aNewDateMovesTheOpenCalendar() {
        staffSession("3");
        Intent intent = new Intent(context, CustomCalenderMainActivity.class).putExtra("type", 1).putExtra("date", "5-2026");
        ActivityController<CustomCalenderMainActivity> calendar = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup();
        // The calendar opened at "5-2026" is fully drawn once a visible day 1 exists, before the
        // new intent arrives.
        waitFor(() -> day(calendar.get(), "1") != null);
        calendar.newIntent(new Intent(intent).putExtra("date", "6-2026"));
        waitFor(() -> day(calendar.get(), "31") != null);  // June has no 31st
        // As in the failing test, a month part of 6 opens July.
        assertEquals("July 2026", text(calendar.get(), R.id.title));
        assertEquals(GREEN, background(day(calendar.get(), "6")));
    }

    /** Waits for the register's twelve months, checks one month's present and absent days, taps it and opens its calendar. */
    private static CustomCalenderMainActivity monthCalendar(Activity register, int row, String month, String present, String absent, int type) {
        RecyclerView list = register.findViewById(R.id.recyclerview);
        // The adapter is set asynchronously, and all twelve months must be present before a row
        // index is meaningful.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // A measure spec of 0 means UNSPECIFIED, and the fixed layout box makes the RecyclerView
        // bind child views; without it getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View tapped = list.getChildAt(row);
        assertEquals(month, ((TextView) tapped.findViewById(R.id.Month)).getText().toString());
        // The present count is compared with its trailing spaces, so the text must match exactly.
        assertEquals(present, ((TextView) tapped.findViewById(R.id.Present)).getText().toString());
        assertEquals(absent, ((TextView) tapped.findViewById(R.id.Absent)).getText().toString());
        tapped.performClick();
        // Robolectric only records the intent the tap started, so the calendar is built here from
        // that same intent.
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", -1));
        CustomCalenderMainActivity calendar = Robolectric.buildActivity(CustomCalenderMainActivity.class, intent).setup().get();
        // The calendar's data arrives later, so the first day cell becomes visible only once the
        // month is drawn.
        waitFor(() -> day(calendar, "1") != null);
        return calendar;
    }

    /**
     * Walks the calendar_view's rows as weeks of seven DayView children and returns the first
     * visible cell whose label equals dayOfMonth.
     */
    private static DayView day(CustomCalenderMainActivity a, String dayOfMonth) {
        ViewGroup weeks = a.findViewById(R.id.calendar_view);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < 7; d++) {
                DayView day = (DayView) week.getChildAt(d);
                // Hidden cells are skipped, so a hidden cell with the same label is never
                // returned.
                if (day.getVisibility() == View.VISIBLE && day.getText().toString().equals(dayOfMonth)) return day;
            }
        }
        // Null means the day is not drawn yet, which lets callers pass day(...) != null to
        // waitFor.
        return null;
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
