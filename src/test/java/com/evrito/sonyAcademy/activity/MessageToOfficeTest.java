/*
 * Drives the student and staff message screens through their subject and details fields and the
 * send button, then checks the result in the test database or in the progress indicator. Each test
 * opens a session with studentSession or staffSession before building the activity. The success
 * tests wait until the activity is finishing and then read the messages row by FromId. The error
 * test sends from both screens through the shared send helper.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageToOfficeTest extends AppTest {
    @Test
    public void aStudentsMessageReachesTheOffice() {
        // The stored row is later found by FromId 102, so the sender id has to come from this
        // session.
        studentSession("102");
        ComposeMessageActivity a = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_subject)).setText("Bus timing");
        ((EditText) a.findViewById(R.id.edtDetails)).setText("The bus comes late & full.");
        a.findViewById(R.id.btnSend).performClick();
        // The activity finishes after the send, so waiting for that means the messages row is read
        // only after the request has been answered.
        waitFor(a::isFinishing);
        JsonObject m = db.row("messages", "FromId", "102");
        assertEquals("The bus comes late & full.", Db.str(m, "Details"));
        assertEquals("Student", Db.str(m, "FromType"));
    }

    @Test
    public void aTeachersMessageReachesTheOffice() {
        staffSession("3");
        MessageToAdmin a = Robolectric.buildActivity(MessageToAdmin.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_subject)).setText("Leave");
        ((EditText) a.findViewById(R.id.edtDetails)).setText("Need a day off on Friday.");
        a.findViewById(R.id.btnSend).performClick();
        waitFor(a::isFinishing);
        assertEquals("Message Send", ShadowToast.getTextOfLatestToast());
        assertEquals("Need a day off on Friday.", Db.str(db.row("messages", "FromId", "3"), "Details"));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheMessageScreensWaiting() {
        // Both message request names are set to fail before either screen opens, so one setup
        // covers the student screen and the teacher screen.
        SchoolServer.failing.add("Messages");
        SchoolServer.failing.add("MessagesToAdmin");
        studentSession("102");
        send(Robolectric.buildActivity(ComposeMessageActivity.class).setup().get(), "Bus timing", "The bus comes late.");
        // The progress indicator must be up right after the click, and the next wait requires it
        // to go away once the failed reply arrives.
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());

        staffSession("3");
        send(Robolectric.buildActivity(MessageToAdmin.class).setup().get(), "Leave", "Need a day off on Friday.");
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    private static void send(Activity a, String subject, String details) {
        ((EditText) a.findViewById(R.id.edt_subject)).setText(subject);
        ((EditText) a.findViewById(R.id.edtDetails)).setText(details);
        a.findViewById(R.id.btnSend).performClick();
    }
}
