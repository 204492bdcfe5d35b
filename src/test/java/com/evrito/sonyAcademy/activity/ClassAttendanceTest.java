/*
 * Checks the admin's class-wise present and absent counts for a chosen date. onDay waits for the
 * first list, picks a day in April 2026 with the date picker, and waits for the adapter to be
 * replaced. counts joins a row's class, total and count texts into one string. Tapping a class
 * must pass the date and the class and section ids to the next screen.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ClassAttendanceTest extends AppTest {
    /** The admin opens the screen and picks a day of the seed attendance. */
    private static ListView onDay(ClassAttendanceAbsent a, int day) {
        ListView list = a.findViewById(R.id.listView_holiday);
        waitFor(() -> list.getAdapter() != null);
        // The first adapter is kept so the wait below can tell the picked date's list from the
        // initial one by identity.
        ListAdapter today = list.getAdapter();
        a.findViewById(R.id.layoutDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 3 is April.
        picker.updateDate(2026, 3, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != today);
        // The expected date is built as "0" + day, so this check only fits single-digit days; for
        // example, day 2 gives "02-04-2026".
        assertEquals("0" + day + "-04-2026", text(a, R.id.tvDate));
        return list;
    }

    private static String counts(ListView list, int i) {
        View row = AdminListsTest.row(list, i);
        return AdminListsTest.text(row, R.id.txtClass) + " " + AdminListsTest.text(row, R.id.tvTotalStudent) + " "
                + AdminListsTest.text(row, R.id.absent) + AdminListsTest.text(row, R.id.tvTotalAbsent);
    }

    @Test
    public void countsEachClassesAbsenteesOnADateAndOpensThem() {
        staffSession("1");
        ClassAttendanceAbsent a = Robolectric.buildActivity(ClassAttendanceAbsent.class).setup().get();
        ListView list = onDay(a, 2);
        assertEquals("Class 5 2 Absent : 1", counts(list, 0));
        list.performItemClick(AdminListsTest.row(list, 0), 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        // The opened screen gets the date as yyyy-MM-dd, here "2026-04-02", with class 1 and
        // section 1 as ints.
        assertEquals("2026-04-02 1 1", started.getStringExtra("utcTimeFormate") + " "
                + started.getIntExtra("ClassId", 0) + " " + started.getIntExtra("sectionid", 0));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheAbsenteesWaiting() {
        staffSession("1");
        SchoolServer.failing.add("ClassAttendance");
        // Only create() runs, so the progress check below happens while the request is still out.
        Robolectric.buildActivity(ClassAttendanceAbsent.class).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void countsEachClassesPresentStudentsOnADate() {
        staffSession("1");
        ListView list = onDay(Robolectric.buildActivity(ClassAttendancePresent.class).setup().get(), 1);
        assertEquals("Class 5 2 Present : 2", counts(list, 0));
        // A class with no present students must still be listed, showing a count of 0.
        assertEquals("Class 6 1 Present : 0", counts(list, 1));
    }
}
