/*
 * Checks the marksheet screen for a student. The totals and percentage are computed from the
 * session's marks. Recycled rows must never keep another subject's annual mark while scrolling. A
 * failing server request must still end with the progress dialog closed.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MarksheetTest extends AppTest {
    @Test
    public void showsTheSessionsMarksWithTheGrandTotal() {
        studentSession("101");
        MarksheetActivity a = Robolectric.buildActivity(MarksheetActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.tvPercentage).isEmpty());
        // 88 + 92 + 70 + 18 of 100 + 100 + 80 + 20
        assertEquals("Total Marks:- 268 / 300", text(a, R.id.tvGrand_1TestObtain));
        // 268 divided by 300 is 0.89333, shown as a percentage with two decimals.
        assertEquals("Percentage:- 89.33%", text(a, R.id.tvPercentage));
        assertEquals("80", text(a, R.id.tvHalfYear));
    }

    @Test
    public void aSubjectScrolledIntoViewShowsOnlyItsOwnMarks() {
        // English has its annual mark already, the other subjects not yet
        db.insert("marks", "StudentId", "101", "SessionId", "2", "ExamId", "2", "SubjectName", "English", "Marks", "100",
                "Obtain", "90", "Practical", "0", "ObtPractical", "0");
        // Five more subjects with only first-exam marks bring the list to eight rows, more than a
        // list 60 px tall can show at once.
        for (String subject : new String[] {"Hindi", "Art", "Music", "Sanskrit", "Computer"}) {
            db.insert("marks", "StudentId", "101", "SessionId", "2", "ExamId", "1", "SubjectName", subject, "Marks", "100",
                    "Obtain", "60", "Practical", "0", "ObtPractical", "0");
        }
        studentSession("101");
        MarksheetActivity a = Robolectric.buildActivity(MarksheetActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.marksheetrecyclerview);
        waitFor(() -> list.getAdapter() != null);
        // Exact measure specs fix the list at 60 px high, so only a few rows are bound at a time
        // and scrolling recycles them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 60);
        // down through the eight subjects and back up, a few at a time as a phone shows them
        for (int step = 0; step < 30; step++) {
            // Fifteen steps of 30 px down, then fifteen back up; every visible row is checked
            // after each step.
            list.scrollBy(0, step < 15 ? 30 : -30);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String subject = ((TextView) row.findViewById(R.id.Subjectname)).getText().toString();
                // The subject name is the assertion message, so a failure names the row that
                // showed a stale mark.
                assertEquals(subject, subject.equals("English") ? "90" : "", ((TextView) row.findViewById(R.id.Blank)).getText().toString());
            }
        }
    }

    @Test
    public void aServerErrorDoesNotLeaveTheScreenWaiting() {
        studentSession("101");
        SchoolServer.failing.add("Marksheet");
        Robolectric.buildActivity(MarksheetActivity.class).setup();
        // Right after setup, the latest dialog is the load's progress dialog, which shows the wait
        // began before the failure ends it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !progressShowing());
    }
}
