/*
 * Tests the marks entry flow. TeacherMarks loads five pickers from the server, refuses Show while
 * one of them is unchosen, and starts TeacherMarksListActivity with the chosen ids. The list
 * screen shows the class's students, the maximum mark and any stored marks, rejects a mark above
 * the maximum as soon as it is typed, and saves the entered marks to the marks table. Server
 * failures named in SchoolServer.failing must still close the progress dialog, and a failed save
 * must be reported. dialogText is shared with TeacherAttendanceTest for reading message dialogs.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class TeacherMarksTest extends AppTest {
    @Test
    public void picksClassFacultySectionExamAndSubjectAndRefusesAMissingOne() {
        staffSession("3");
        TeacherMarks a = Robolectric.buildActivity(TeacherMarks.class).setup().get();
        int[] spinners = {R.id.spinClass, R.id.spinFaculty, R.id.spinSection, R.id.spinExam, R.id.spinSubject};
        // A count above one means the list has loaded past its prompt entry.
        for (int id : spinners) waitFor(() -> ((Spinner) a.findViewById(id)).getCount() > 1);
        // Only the first four pickers are chosen, leaving Subject on its prompt, so Show must name
        // the subject.
        for (int i = 0; i < 4; i++) ((Spinner) a.findViewById(spinners[i])).setSelection(1);
        // Spinner selection callbacks are posted, so the looper is idled before Show reads the
        // choices.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnShow).performClick();
        assertEquals("Please Select Subject", dialogText());

        ((Spinner) a.findViewById(R.id.spinSubject)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnShow).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Once all five are chosen, Show starts the list screen and passes the names and exam id
        // taken from the selections.
        assertEquals(TeacherMarksListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Class 5", started.getStringExtra("className"));
        assertEquals("1", started.getStringExtra("examId"));
        assertEquals("English", started.getStringExtra("subjectName"));
    }

    @Test
    public void showsTheClassMarksAndTheMaximum() {
        TeacherMarksListActivity a = openEnglishHalfYearly();
        // The list for these ids holds two students and a maximum of 100, and the second student
        // already has 75 stored.
        assertEquals("Total student\n2", text(a, R.id.tvTotal));
        assertEquals("100", text(a, R.id.tvMarks));
        assertEquals("Riya Sharma", ((TextView) row(a, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("75", marks(a, 1).getText().toString());
    }

    @Test
    public void savesTheEnteredMarks() {
        TeacherMarksListActivity a = openEnglishHalfYearly();
        // A fractional mark is stored exactly as typed.
        marks(a, 1).setText("81.5");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Marks entry successfully saved".equals(dialogText()));
        assertEquals("81.5", Db.str(db.row("marks", "StudentId", "102", "ExamId", "1", "SubjectName", "English"), "Obtain"));
    }

    @Test
    public void refusesMarksAboveTheMaximum() {
        TeacherMarksListActivity a = openEnglishHalfYearly();
        // Typing 101 over the maximum of 100 is rejected at once, without pressing submit: the
        // dialog says so and the field is emptied.
        marks(a, 0).setText("101");
        assertEquals("You can't give grather than 100 Mark", dialogText());
        assertEquals("", marks(a, 0).getText().toString());
    }

    @Test
    public void aServerErrorDoesNotLeaveThePickersWaiting() {
        // Every lookup the picker screen makes fails, so the progress dialog shown at start must
        // still close although no list arrives.
        SchoolServer.failing.addAll(Arrays.asList("GetClass", "GetFaculty", "GetSection", "GetExams", "GetSubject"));
        staffSession("3");
        Robolectric.buildActivity(TeacherMarks.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !progressShowing());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheMarksListWaitingAndAFailedSaveIsSaid() {
        SchoolServer.failing.add("GetMaxMarks");
        staffSession("3");
        Robolectric.buildActivity(TeacherMarksListActivity.class, englishHalfYearly()).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !progressShowing());

        // The failure is removed before the second screen opens, because openEnglishHalfYearly
        // waits for the maximum to appear.
        SchoolServer.failing.remove("GetMaxMarks");
        TeacherMarksListActivity a = openEnglishHalfYearly();
        SchoolServer.failing.add("SaveMarks");
        marks(a, 1).setText("81.5");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(progressShowing());
        waitFor(() -> "Saving Failed".equals(dialogText()));
        // The failed save is reported in a dialog, and the progress dialog does not stay open
        // behind it.
        assertFalse(progressShowing());
    }

    private Intent englishHalfYearly() {
        // All ids are 1, so every test that uses this Intent opens the same list.
        return new Intent(context, TeacherMarksListActivity.class).putExtra("classId", "1").putExtra("facultyId", "1")
                .putExtra("sectionId", "1").putExtra("subjectId", "1").putExtra("examId", "1");
    }

    private TeacherMarksListActivity openEnglishHalfYearly() {
        staffSession("3");
        TeacherMarksListActivity a = Robolectric.buildActivity(TeacherMarksListActivity.class, englishHalfYearly()).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_MarksList);
        // Waits for both the rows and the maximum, since the tests read both and a set adapter
        // does not show that the maximum has loaded.
        waitFor(() -> list.getAdapter() != null && text(a, R.id.tvMarks).equals("100"));
        return a;
    }

    private static android.view.View row(TeacherMarksListActivity a, int i) {
        RecyclerView list = a.findViewById(R.id.recycler_MarksList);
        // Measuring and laying out makes the RecyclerView create its rows; otherwise getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    private static EditText marks(TeacherMarksListActivity a, int i) {
        return row(a, i).findViewById(R.id.edtMarks);
    }

    static String dialogText() {
        // Reads the tvTitle view of the latest dialog. The result is null when no dialog has been
        // shown or when the latest one has no such view, as with a progress dialog, so callers put
        // the expected text first in equals.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.tvTitle);
        return title == null ? null : title.getText().toString();
    }
}
