/*
 * Drives the feedback screen under Robolectric as a logged-in student and checks the result in the
 * test database. Typed text ends up in the feedback table once the screen finishes. Pressing send
 * with nothing typed shows a dialog and stores nothing.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FeedbackTest extends AppTest {
    @Test
    public void aFeedbackReachesTheSchool() {
        studentSession("102");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtFeedback)).setText("More library hours, please.");
        a.findViewById(R.id.btnSend).performClick();
        // The screen closing marks the end of the send, so the stored row is read only after that.
        waitFor(a::isFinishing);
        assertEquals("More library hours, please.", Db.str(db.row("feedback", "StudentId", "102"), "Feedback"));
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        studentSession("102");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.btnSend).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(db.rows("feedback").isEmpty());
    }
}
