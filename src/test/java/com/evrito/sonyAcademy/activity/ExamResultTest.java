/*
 * Checks the exam result screen. The exam names load into a spinner, and choosing one lists that
 * exam's marks with the student's class rank. Failing requests for the exam names or the results
 * must not leave a progress dialog showing.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ExamResultTest extends AppTest {
    @Test
    public void listsTheChosenExamsMarksWithTheClassRank() {
        studentSession("101");
        Exam_Result_Activity a = Robolectric.buildActivity(Exam_Result_Activity.class).setup().get();
        Spinner exams = a.findViewById(R.id.spinStudent);
        // The spinner is filled from the exam-name reply, so three entries mean that reply was
        // read.
        waitFor(() -> exams.getCount() == 3);
        exams.setSelection(1);
        RecyclerView list = a.findViewById(R.id.recycleView_ExamResult);
        // The marks list is replaced after the pick, and three rows mean the chosen exam's results
        // have arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView rank = list.getChildAt(0).findViewById(R.id.tvSRank);
        // Riya: 88 + 92 + 70 + 18 = 268, Arjun: 75 + 95 + 60 + 15 = 245
        assertEquals("1", rank.getText().toString());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheScreenWaiting() {
        studentSession("101");
        SchoolServer.failing.add("ExamName");
        Robolectric.buildActivity(Exam_Result_Activity.class).setup();
        // The exam-name request shows a ProgressDialog as the screen sets up.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !progressShowing());

        // Only the results request fails now, so the spinner fills and the failing request is the
        // one the pick makes.
        SchoolServer.failing.remove("ExamName");
        SchoolServer.failing.add("ExamResult");
        Exam_Result_Activity a = Robolectric.buildActivity(Exam_Result_Activity.class).setup().get();
        Spinner exams = a.findViewById(R.id.spinStudent);
        waitFor(() -> exams.getCount() == 3);
        exams.setSelection(1);
        // Running the queued main-thread work delivers every selection callback before the dialog
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric tells the listener of setSelection at once and again at layout: the pick's wait is the latest
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
    }
}
