/*
 * Checks the student's online exam screen, which fills an exam list and a result list from the
 * test server. The first test lays both lists out so they have rows, reads a result percentage,
 * and checks that tapping an exam link starts the full-screen web view exactly once with the
 * exam's start address. The second test adds exams, one of them due within the hour, and scrolls a
 * short list down and back in one-second steps. At every step only that exam's row may differ from
 * the start link, and tapping it must start nothing.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class OnlineExamTest extends AppTest {
    @Test
    public void listsTheExamsToTakeAndTheResultsAndARowOpensItsExam() {
        studentSession("101");
        OnlineExam a = Robolectric.buildActivity(OnlineExam.class).setup().get();
        RecyclerView exams = a.findViewById(R.id.examList);
        RecyclerView results = a.findViewById(R.id.resultList);
        waitFor(() -> exams.getAdapter() != null);
        assertEquals(2, exams.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs, and the layout that follows creates the child
        // rows that getChildAt reads.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        // 30 of 40 in the science exam taken
        assertEquals("75.0", ((TextView) results.getChildAt(0).findViewById(R.id.per)).getText().toString());

        exams.measure(0, 0);
        exams.layout(0, 0, 1000, 1000);
        exams.getChildAt(0).findViewById(R.id.link).performClick();
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewFullscreenActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("http://app.school-portal.example/OnlineExam/Start?Id=2&Sid=101", exam.getStringExtra("file"));
        // one tap opens the exam once
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aScrolledListCountsDownOnlyTheComingExamAndItsTapOpensNothingYet() {
        // Six exams with ids 4 to 9 lengthen the list; the day is built as "0" followed by the id,
        // which forms a valid date only for ids up to 9.
        for (int id = 4; id <= 9; id++) {
            db.insert("onlineexams", "Id", "" + id, "TeacherId", "3", "ExamId", "1", "ClassId", "1", "FacultyId", "1", "SectionId", "1",
                    "SessionId", "2", "SubjectId", "2", "TotalQuestion", "20", "TotalMarks", "40", "Duration", "30",
                    "ExamDate", "2026-12-0" + id + "T09:00:00", "Active", "True");
        }
        // The coming exam is dated one hour from now in the device's local time, written in the
        // same pattern as the other ExamDate values.
        String inAnHour = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
        db.insert("onlineexams", "Id", "10", "TeacherId", "3", "ExamId", "1", "ClassId", "1", "FacultyId", "1", "SectionId", "1",
                "SessionId", "2", "SubjectId", "1", "TotalQuestion", "20", "TotalMarks", "40", "Duration", "30", "ExamDate", inAnHour, "Active", "True");
        studentSession("101");
        OnlineExam a = Robolectric.buildActivity(OnlineExam.class).setup().get();
        RecyclerView exams = a.findViewById(R.id.examList);
        waitFor(() -> exams.getAdapter() != null);
        // Nine rows: the two exams already in the test data plus the seven inserted here.
        assertEquals(9, exams.getAdapter().getItemCount());
        // a phone shows an exam or two at a time: down to the coming exam (the last) and back up, a second a step
        for (int step = 0; step < 40; step++) {
            // A list 200 pixels high shows only a row or two, so row views are reused while it
            // scrolls, and every step checks each reused row again.
            exams.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            exams.layout(0, 0, 1000, 200);
            // Twenty 120-pixel steps go down, then twenty go back up.
            exams.scrollBy(0, step < 20 ? 120 : -120);
            // Advancing the main looper clock one second per step lets any timed updates that have
            // been posted run between the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < exams.getChildCount(); i++) {
                TextView link = exams.getChildAt(i).findViewById(R.id.link);
                // sno 9 marks the last row, which is the coming exam, and its link must start no
                // activity.
                if (((TextView) exams.getChildAt(i).findViewById(R.id.sno)).getText().toString().equals("9")) {
                    link.performClick();
                    assertNull(shadowOf(a).getNextStartedActivity());
                } else {
                    assertEquals(" Start Exam", link.getText().toString());
                }
            }
        }
    }
}
