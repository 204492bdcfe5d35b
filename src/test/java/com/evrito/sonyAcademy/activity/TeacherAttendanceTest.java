/*
 * Drives the teacher attendance flow end to end against the test server and its database. open()
 * picks a class on TeacherClassess and then builds TeacherAttendenceActivity from the Intent that
 * picker starts. The tests then change the date, mark rows and submit, checking the counters, the
 * row buttons and the stored student_attendance rows. Server failures are forced by naming calls
 * in SchoolServer.failing, and the tests check that the progress dialog still closes.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TeacherAttendanceTest extends AppTest {
    @Test
    public void picksTheClassAndShowsItsAttendanceForTheChosenDate() {
        TeacherAttendenceActivity a = open();
        // The class has two students, and no attendance is stored for today, so the present
        // counter starts at zero.
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("Present : 0", text(a, R.id.tvPresent));

        // DatePickerDialog months count from zero, so month 3 is April and the label reads
        // 02-04-2026; the stored attendance for that day has one absent and no present.
        pickDate(a, 2026, 3, 2);
        waitFor(() -> text(a, R.id.tvAbsent).equals("Absent : 1"));
        assertEquals("Present : 0", text(a, R.id.tvPresent));
        assertEquals("02-04-2026", text(a, R.id.tvDate));
        // The stored status reaches the rows as well as the counters: the first student's Absent
        // button is selected.
        assertTrue(row(a, 0).findViewById(R.id.buttonAbsent).isSelected());
    }

    @Test
    public void marksAndSavesTheAttendance() {
        TeacherAttendenceActivity a = open();
        pickDate(a, 2026, 3, 1);
        // On 1 April both students are stored as present.
        waitFor(() -> text(a, R.id.tvPresent).equals("Present : 2"));
        row(a, 1).findViewById(R.id.buttonAbsent).performClick();
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Attendance has been successfully save".equals(TeacherMarksTest.dialogText()));
        // Exactly one row must remain for student 102 on that date, so saving over a day that
        // already has attendance replaces its record instead of adding a second one.
        assertEquals(1, db.rows("student_attendance", "StudentId", "102", "Date", "2026-04-01").size());
        assertEquals("A", Db.str(db.row("student_attendance", "StudentId", "102", "Date", "2026-04-01"), "Status"));
    }

    @Test
    public void refusesToSaveADayWithStudentsLeftUnmarked() {
        TeacherAttendenceActivity a = open();
        // Only the first of the two students is marked, so submitting must be refused.
        row(a, 0).findViewById(R.id.buttonPresent).performClick();
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Saving Failed".equals(TeacherMarksTest.dialogText()));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheScreenWaiting() {
        TeacherAttendenceActivity a = open();
        // Each named call fails, and each button must show the progress dialog and then close it
        // after the failed call returns.
        SchoolServer.failing.add("AttendanceShow");
        a.findViewById(R.id.btnShow).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        SchoolServer.failing.add("AttendanceSave");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    /** Picks Class 5, General, A on the attendance card's picker and opens the class's attendance for today. */
    private TeacherAttendenceActivity open() {
        // The picker is opened under staff session 3.
        staffSession("3");
        TeacherClassess picker = Robolectric.buildActivity(TeacherClassess.class).setup().get();
        int[] spinners = {R.id.spinClass, R.id.spinFaculty, R.id.spinSection};
        // Each spinner's first entry is a prompt, so a count above one means its list has loaded.
        for (int id : spinners) waitFor(() -> ((Spinner) picker.findViewById(id)).getCount() > 1);
        picker.findViewById(R.id.btnShow).performClick();
        // Show is pressed once before any choice to check the class prompt.
        assertEquals("Please Select Class", TeacherMarksTest.dialogText());
        for (int id : spinners) ((Spinner) picker.findViewById(id)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so idling it lets the screen
        // take the choices before Show reads them.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btnShow).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        // The attendance screen is built from the exact Intent the picker started, so its extras
        // pass through unchanged.
        TeacherAttendenceActivity a = Robolectric.buildActivity(TeacherAttendenceActivity.class, intent).setup().get();
        assertEquals("Class 5", text(a, R.id.txtClass));
        // The adapter is set only once the day's list has arrived.
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    /**
     * Opens the date dialog from the date label and confirms the given date; month is zero-based,
     * as DatePickerDialog expects.
     */
    private static void pickDate(TeacherAttendenceActivity a, int year, int month, int day) {
        a.findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static RecyclerView list(TeacherAttendenceActivity a) {
        return a.findViewById(R.id.recycler_Attendence);
    }

    private static View row(TeacherAttendenceActivity a, int i) {
        RecyclerView list = list(a);
        // A RecyclerView creates its row views only when it is measured and laid out, so without
        // these two calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }
}
