/*
 * Covers the admin's list screens: students per class and one class's students, today's staff
 * attendance with a tap to call, today's expenses, and one class's absent students. It also checks
 * that failed calls still dismiss the progress dialog. Rows are read from the ListView by position
 * through the adapter.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdminListsTest extends AppTest {
    /** The list's row i once the server's answer has filled it. */
    static View row(ListView list, int i) {
        waitFor(() -> list.getAdapter() != null);
        // This waits only for an adapter, not for i rows, so it relies on the reply filling the
        // adapter all at once; getView throws if the list is shorter than i + 1.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTheStudentsOfEachClassAndListsAClassesStudents() {
        staffSession("1");
        StudentLists a = Robolectric.buildActivity(StudentLists.class).setup().get();
        ListView list = a.findViewById(R.id.listView_holiday);
        View row = row(list, 0);
        assertEquals("Class 5 A General 2", text(row, R.id.txtClass) + " " + text(row, R.id.tvStSection) + " "
                + text(row, R.id.tvTotalStudent) + " " + text(row, R.id.tvTotalAbsent));
        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        // The details screen is built from the intent the click started, so it gets the class that
        // was tapped.
        StudentClasswiseDetails details = Robolectric.buildActivity(StudentClasswiseDetails.class, started).setup().get();
        ListView students = details.findViewById(R.id.listView_holiday);
        assertEquals("Arjun Verma / Rakesh Verma", text(row(students, 1), R.id.text2));
        // Row 1 is the second student; the count of 2 shows the class has no others.
        assertEquals(2, students.getAdapter().getCount());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheStudentListsWaiting() {
        staffSession("1");
        // Both calls are set to fail, so no reply can fill the screen and the dialog must still
        // close.
        SchoolServer.failing.add("StudentClasswise");
        SchoolServer.failing.add("AbsentStudentInClass");
        Robolectric.buildActivity(StudentLists.class).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        Intent intent = new Intent(context, StudentAbsent.class).putExtra("utcTimeFormate", "2026-04-02")
                .putExtra("ClassId", 1).putExtra("sectionid", 1);
        Robolectric.buildActivity(StudentAbsent.class, intent).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void showsTodaysStaffAttendanceAndCallsATeacher() {
        // SoapActivity.today gives the date in the form the screen queries, so this row counts as
        // today's.
        db.insert("staff_attendance", "EmpId", "3", "SessionId", "2", "Date", SoapActivity.today(), "Status", "P");
        staffSession("1");
        // CALL_PHONE is granted in advance so the tap can start ACTION_CALL directly instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TeacherAttendance a = Robolectric.buildActivity(TeacherAttendance.class).setup().get();
        ListView list = a.findViewById(R.id.listView_holiday);
        // Employee 3 has a P row and shows Present; the next employee has no row for today and
        // shows Not marked.
        assertEquals("Anita Desai Present", text(row(list, 2), R.id.text2) + " " + text(row(list, 2), R.id.text4));
        assertEquals("Ravi Kumar Not marked", text(row(list, 3), R.id.text2) + " " + text(row(list, 3), R.id.text4));
        row(list, 2).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call goes to the tapped row's number, taken from the answer's Mobile key.
        assertEquals(Intent.ACTION_CALL + " tel:9100000003", call.getAction() + " " + call.getData());
    }

    @Test
    public void listsTodaysExpenses() {
        // The amount is shown without decimals: 99.5 appears as 100.
        db.insert("expenses", "SessionId", "2", "Edate", SoapActivity.today(), "Description", "Chalk", "Creditamount", "99.5");
        staffSession("1");
        DailyExpense a = Robolectric.buildActivity(DailyExpense.class).setup().get();
        View row = row(a.findViewById(R.id.listView_holiday), 0);
        assertEquals("Chalk \u20B9 100", text(row, R.id.text1) + " " + text(row, R.id.text2));
    }

    @Test
    public void listsTheAbsentStudentsOfAClass() {
        staffSession("1");
        Intent intent = new Intent(context, StudentAbsent.class).putExtra("utcTimeFormate", "2026-04-02")
                .putExtra("ClassId", 1).putExtra("sectionid", 1);
        StudentAbsent a = Robolectric.buildActivity(StudentAbsent.class, intent).setup().get();
        ListView list = a.findViewById(R.id.listView_holiday);
        // Only one student is absent for class 1, section 1 on the requested day, as the count of
        // 1 asserts.
        assertEquals("11 Riya Sharma / Mohan Sharma", text(row(list, 0), R.id.text1) + " " + text(row(list, 0), R.id.text2));
        assertEquals(1, list.getAdapter().getCount());
    }
}
