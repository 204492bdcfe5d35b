/*
 * Checks the student's diary of morning, noon and evening hours. A saved entry must show again
 * when the diary reopens. An empty shift must be refused before anything is stored. Canned or
 * failing replies must not leave the progress indicator up.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiaryTest extends AppTest {
    @Test
    public void savedHoursAreShownWhenTheDiaryIsOpenedAgain() {
        studentSession("101");
        Diary a = Robolectric.buildActivity(Diary.class).setup().get();
        ((EditText) a.findViewById(R.id.morning)).setText("2");
        ((EditText) a.findViewById(R.id.noon)).setText("1.5");
        ((EditText) a.findViewById(R.id.evening)).setText("3");
        a.findViewById(R.id.btnSend).performClick();
        // The activity finishes once the save is done, so finishing marks the entry as stored.
        waitFor(a::isFinishing);

        Diary again = Robolectric.buildActivity(Diary.class).setup().get();
        EditText noon = again.findViewById(R.id.noon);
        // The reopened diary loads its saved hours asynchronously, so the noon field staying empty
        // means they have not arrived yet.
        waitFor(() -> noon.getText().length() > 0);
        assertEquals("1.5", noon.getText().toString());
        assertEquals("3", text(again, R.id.evening));
    }

    @Test
    public void anEmptyShiftIsRefused() {
        studentSession("101");
        Diary a = Robolectric.buildActivity(Diary.class).setup().get();
        ((EditText) a.findViewById(R.id.morning)).setText("2");
        a.findViewById(R.id.btnSend).performClick();
        // The empty noon field gets the "Required" error.
        assertEquals("Required", ((EditText) a.findViewById(R.id.noon)).getError().toString());
        // The diary table stays empty, showing the refusal happened before any request.
        assertTrue(db.rows("diary").isEmpty());
    }

    @Test
    public void aBadReplyDoesNotLeaveTheDiaryWaiting() {
        // CheckDiary is given a canned "{}" reply instead of its real one.
        SchoolServer.answers.put("CheckDiary", "{}");
        // AddDiary is made to fail, so the send's reply is an error.
        SchoolServer.failing.add("AddDiary");
        studentSession("101");
        Diary a = Robolectric.buildActivity(Diary.class).setup().get();
        // The opening check has its own progress indicator, which must be gone before the send's
        // indicator can be told apart.
        waitFor(() -> !progressShowing());
        ((EditText) a.findViewById(R.id.morning)).setText("2");
        ((EditText) a.findViewById(R.id.noon)).setText("1");
        ((EditText) a.findViewById(R.id.evening)).setText("3");
        a.findViewById(R.id.btnSend).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }
}
