/*
 * Tests the screens for notices to parents, teacher broadcasts, class pickers and replies against
 * the test server. StudentComplaint is built with class, faculty and section ids; its recycler
 * list of students is ticked, filtered through the search box and submitted.
 * FirebaseTeacherComplaint sends teacher broadcasts the same way. ComplaintBox and StudentShow are
 * driven by pick, which fills three spinners and returns the next started intent. The helpers
 * rows, row, alert and text are static and not private, and they poll or lay out views so that the
 * assertions run after asynchronous replies.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FriendList;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoticeTest extends AppTest {

    @Test
    public void aNoticeReachesTheParentsOfTheStudentsTickedBeforeAndAfterASearch() {
        staffSession("1");
        StudentComplaint a = class5A();
        // Waiting for exactly two rows also waits for the server reply that fills the student
        // list.
        RecyclerView list = rows(a, 2);
        row(list, 0).findViewById(R.id.checkbox).performClick();  // Riya
        ((EditText) a.findViewById(R.id.search)).setText("ARJUN");
        rows(a, 1);
        // After the filter the only visible row is at position 0, so this ticks the second student
        // and does not untick the first.
        row(list, 0).findViewById(R.id.checkbox).performClick();
        send(a, "Parents meeting", "Saturday at 10 am.");
        waitFor(() -> "Successfully submitted".equals(alert()));
        List<JsonObject> sent = db.rows("complaints", "Subjects", "Parents meeting");
        // Two rows prove the tick made before the search was kept, and the assertions expect them
        // in the order 101 then 102.
        assertEquals(2, sent.size());
        assertEquals("101", Db.str(sent.get(0), "StudentId"));
        assertEquals("102", Db.str(sent.get(1), "StudentId"));
    }

    @Test
    public void aNoticeToNoStudentIsRefused() {
        staffSession("1");
        StudentComplaint a = class5A();
        RecyclerView list = rows(a, 2);
        send(a, "Parents meeting", "Saturday at 10 am."); // none ticked: nothing is sent
        View checkbox = row(list, 0).findViewById(R.id.checkbox);
        checkbox.performClick();
        checkbox.performClick(); // ticked and unticked: the server refuses
        a.findViewById(R.id.submit).performClick();
        // This time a request does go out, and the refusal shows in a dialog whose tvTitle the
        // text helper reads.
        waitFor(() -> "Failed to submit".equals(text(ShadowDialog.getLatestDialog())));
        // Exactly one complaints row must remain after both refused attempts.
        assertEquals(1, db.rows("complaints").size());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheNoticeWaiting() {
        // Failing OrderToParents checks that the progress dialog is dismissed when the notice
        // submit gets an error.
        SchoolServer.failing.add("OrderToParents");
        staffSession("1");
        StudentComplaint a = class5A();
        row(rows(a, 2), 0).findViewById(R.id.checkbox).performClick();
        send(a, "Parents meeting", "Saturday at 10 am.");
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void aTeacherBroadcastReachesTheTeachersTickedBeforeAndAfterASearch() {
        staffSession("1");
        FirebaseTeacherComplaint a = Robolectric.buildActivity(FirebaseTeacherComplaint.class).setup().get();
        // The teacher list uses the same ticking and search pattern as the student list, and the
        // saved officeOrders rows are expected to carry ToId 3 then 4.
        RecyclerView list = rows(a, 2);
        row(list, 0).findViewById(R.id.checkbox).performClick();  // Anita
        ((EditText) a.findViewById(R.id.search)).setText("ravi");
        rows(a, 1);
        row(list, 0).findViewById(R.id.checkbox).performClick();
        send(a, "House flags", "Bring the house flags on Friday.");
        waitFor(() -> "Successfully submitted".equals(alert()));
        List<JsonObject> sent = db.rows("officeOrders", "Subjects", "House flags");
        assertEquals(2, sent.size());
        assertEquals("3", Db.str(sent.get(0), "ToId"));
        assertEquals("4", Db.str(sent.get(1), "ToId"));
    }

    @Test
    public void aTeacherPicksTheClassOfANotice() {
        staffSession("3");
        // Selecting position 2 in all three spinners must put id 2 into the class, faculty and
        // section extras of the StudentComplaint intent.
        Intent next = pick(Robolectric.buildActivity(ComplaintBox.class).setup().get(), 2);
        assertEquals(StudentComplaint.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("classId"));
        assertEquals("2", next.getStringExtra("facultyId"));
        assertEquals("2", next.getStringExtra("sectionId"));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheComplaintBoxsClassPickerWaiting() {
        // All three list requests fail, so each spinner load must still release the progress
        // dialog.
        SchoolServer.failing.add("GetClass");
        SchoolServer.failing.add("GetFaculty");
        SchoolServer.failing.add("GetSection");
        staffSession("3");
        Robolectric.buildActivity(ComplaintBox.class).create();  // its requests are out; no looper has run to take the replies yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void theAdminPicksTeachersOrAClassesStudents() {
        staffSession("1");
        SelectionToOrder order = Robolectric.buildActivity(SelectionToOrder.class).setup().get();
        // The teacher button goes straight to the chat list, and OtherType tells that list which
        // kind of people to show.
        order.findViewById(R.id.buttonTeacher).performClick();
        Intent teachers = shadowOf(order).getNextStartedActivity();
        assertEquals(FriendList.class.getName(), teachers.getComponent().getClassName());
        assertEquals("Teacher", teachers.getStringExtra("OtherType"));
        order.findViewById(R.id.buttonStudent).performClick();
        // The intent started by the student button is used to build a new StudentShow, so any
        // extras it carries reach the picker; picking position 1 must lead to the student chat
        // list for section 1.
        Intent students = pick(Robolectric.buildActivity(StudentShow.class, shadowOf(order).getNextStartedActivity()).setup().get(), 1);
        assertEquals(FriendList.class.getName(), students.getComponent().getClassName());
        assertEquals("Student", students.getStringExtra("OtherType"));
        assertEquals("1", students.getStringExtra("sectionId"));
        // With the action ss, the same picker sends the chosen class to the notice screen and not
        // to the chat list.
        Intent broadcast = new Intent(context, StudentShow.class).setAction("ss");
        Intent notice = pick(Robolectric.buildActivity(StudentShow.class, broadcast).setup().get(), 1);
        assertEquals(StudentComplaint.class.getName(), notice.getComponent().getClassName());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheStudentPickerWaiting() {
        staffSession("1");
        SchoolServer.failing.addAll(List.of("AllClass", "AllFaculty", "AllSection"));
        Robolectric.buildActivity(StudentShow.class).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    /** Picks the item at this position of the class, faculty and section lists, and presses Show: the screen it starts. */
    private static Intent pick(Activity a, int position) {
        for (int id : new int[]{R.id.spinClass, R.id.spinFaculty, R.id.spinSection}) {
            Spinner spinner = a.findViewById(id);
            // Each spinner fills from its own server reply, and waiting for its three items keeps
            // the selection from being applied to an empty adapter.
            waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
            spinner.setSelection(position);
        }
        // Runs pending main-looper work, such as the selection listeners, so the chosen ids are in
        // place before Show is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnShow).performClick();
        // Robolectric returns null here if Show started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aReplyReachesTheSenderOfTheMessage() {
        staffSession("1");
        MessageDetailsActivity a = messageFromArjun();
        // The date extra is shown reformatted, and the trailing spaces are part of the expected
        // text.
        assertEquals("Dated: 10/Jul/2026   ", text(a, R.id.tvDate));
        send(a, "Re: Bus timing", "A second bus starts on Monday.");
        waitFor(() -> "Successfully submitted".equals(alert()));
        // The reply is found by ViaId 1, the viaId extra given when the screen was opened, and it
        // must be addressed back to sender 102.
        JsonObject reply = db.row("messages", "ViaId", "1");
        assertEquals("102", Db.str(reply, "ToId"));
        assertEquals("A second bus starts on Monday.", Db.str(reply, "Details"));
    }

    @Test
    public void anEmptyReplyIsRefused() {
        staffSession("1");
        MessageDetailsActivity a = messageFromArjun();
        a.findViewById(R.id.submit).performClick();
        // The dialog is checked with no wait, so the empty subject is refused before any request
        // is made, and no messages row is added.
        assertEquals("Please add subject", text(ShadowDialog.getLatestDialog()));
        assertEquals(1, db.rows("messages").size());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheReplyWaiting() {
        SchoolServer.failing.add("ReplyMessage");
        staffSession("1");
        send(messageFromArjun(), "Re: Bus timing", "A second bus starts on Monday.");
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    /** A student's message to the office, opened by the admin as the message list opens it. */
    private MessageDetailsActivity messageFromArjun() {
        // Inserts the original message so that the messages table holds exactly one row before any
        // reply.
        db.insert("messages", "FromId", "102", "FromType", "Student", "ToId", "Admin", "Subject", "Bus timing",
                "Details", "The bus comes late.", "Cdate", "10/07/2026");
        Intent intent = new Intent(context, MessageDetailsActivity.class).putExtra("viaId", 1).putExtra("subject", "Bus timing")
                .putExtra("detail", "The bus comes late.").putExtra("date", "2026-07-10T09:00:00").putExtra("MsgType", "Student")
                .putExtra("Id", "1").putExtra("type", "Inbox");
        return Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
    }

    /** The notice screen for the students of class 5, faculty General, section A. */
    private StudentComplaint class5A() {
        Intent intent = new Intent(context, StudentComplaint.class).putExtra("classId", "1").putExtra("facultyId", "1").putExtra("sectionId", "1");
        return Robolectric.buildActivity(StudentComplaint.class, intent).setup().get();
    }

    /** Types the subject and message and presses submit. */
    private static void send(Activity a, String subject, String message) {
        ((EditText) a.findViewById(R.id.subject)).setText(subject);
        ((EditText) a.findViewById(R.id.message)).setText(message);
        a.findViewById(R.id.submit).performClick();
    }

    /** The list of people to pick, once it shows this many rows. */
    static RecyclerView rows(Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waiting for an exact count, and not only for a non-null adapter, lets callers wait for a
        // search result as well as for the first load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static View row(RecyclerView list, int i) {
        // A RecyclerView creates child views only during layout, so a fixed 1000 by 2000 measure
        // and layout makes the rows exist; i counts laid-out children, not adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no alert has been shown, so waitFor can poll this before the reply
        // arrives.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String text(android.app.Dialog dialog) {
        // Reads the tvTitle view of the app's custom dialogs, and returns null if there is no
        // dialog or it has no such view.
        return dialog == null || dialog.findViewById(R.id.tvTitle) == null ? null
                : ((android.widget.TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }
}
