package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnlineExamTest extends AppTest {
    @Test
    public void listsTheExamsToTakeAndTheResultsAndARowOpensItsExam() {
        studentSession("101");
        OnlineExam a = Robolectric.buildActivity(OnlineExam.class).setup().get();
        RecyclerView exams = a.findViewById(R.id.examList);
        RecyclerView results = a.findViewById(R.id.resultList);
        waitFor(() -> exams.getAdapter() != null);
        assertEquals(2, exams.getAdapter().getItemCount());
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
}
