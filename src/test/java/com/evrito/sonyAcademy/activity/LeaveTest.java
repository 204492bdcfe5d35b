/*
 * Covers leave requests from both sides. An admin approves or rejects the one pending request,
 * including when it was decided meanwhile or the server fails. A teacher applies with from and to
 * dates picked in date dialogs. Outcomes are read from the screen, through the message dialog's
 * title and laid-out list rows, and from the leaves table in the test database.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LeaveTest extends AppTest {
    /** Row i of a RecyclerView that has been laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    /** The text of the last message dialog shown (progress dialogs aside), or null. */
    static String dialogText() {
        String text = null;
        // The last dialog that holds a tvTitle view wins, so a newer message overrides older ones
        // still in the shown list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tvTitle);
            if (title != null) text = title.getText().toString();
        }
        return text;
    }

    private LeaveListAdmin pendingLeave() {
        staffSession("1");
        LeaveListAdmin a = Robolectric.buildActivity(LeaveListAdmin.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // Admin 1 must see exactly one pending request; every admin test starts from it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Ravi Kumar", AdminListsTest.text(row(list, 0), R.id.tvName));
        return a;
    }

    @Test
    public void theAdminApprovesAPendingLeaveWhichTheHistoryThenShows() {
        LeaveListAdmin a = pendingLeave();
        RecyclerView list = a.findViewById(R.id.recycler);
        row(list, 0).findViewById(R.id.accept).performClick();
        // The accept button first asks for confirmation, and the positive button sends the
        // decision.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The approved request leaves the pending list, and the history then lists both requests.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Leave approve successfully", dialogText());
        assertEquals("approve", Db.str(db.row("leaves", "Id", "1"), "LStatus"));
        a.findViewById(R.id.btnHistory).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("approve", AdminListsTest.text(row(list, 0), R.id.status));
    }

    @Test
    public void aLeaveDecidedMeanwhileIsNotApprovedAgain() {
        LeaveListAdmin a = pendingLeave();
        RecyclerView list = a.findViewById(R.id.recycler);
        // The status is changed in the database after the list has loaded, so the screen still
        // offers to approve a request that is already cancelled.
        db.row("leaves", "Id", "1").addProperty("LStatus", "cancel");
        row(list, 0).findViewById(R.id.accept).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogText() != null);
        assertEquals("somthing went wrong", dialogText());
        // The status stays as it was set, showing the approval did not overwrite it.
        assertEquals("cancel", Db.str(db.row("leaves", "Id", "1"), "LStatus"));
    }

    @Test
    public void aServerErrorEndsTheWaitAndTellsTheAdmin() {
        SchoolServer.failing.add("LeaveApprove");
        LeaveListAdmin a = pendingLeave();
        RecyclerView list = a.findViewById(R.id.recycler);
        row(list, 0).findViewById(R.id.reject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work, so the progress dialog is up before the test waits for it
        // to close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        waitFor(() -> dialogText() != null);
        assertEquals("somthing went wrong", dialogText());
        // The failed rejection leaves the request in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void pickDate(LeaveActivity a, int id, int day) {
        a.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 7 counts from zero and is the eighth month, which matches the AUG labels the rows
        // show.
        picker.updateDate(2026, 7, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Staff 3 applies. The helper returns once any message dialog shows, whether success or
     * refusal.
     */
    private LeaveActivity applyFor(int fromDay, int toDay) {
        staffSession("3");
        LeaveActivity a = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        pickDate(a, R.id.tvFrom, fromDay);
        pickDate(a, R.id.tvTo, toDay);
        ((EditText) a.findViewById(R.id.edtReason)).setText("Wedding");
        a.findViewById(R.id.btnApply).performClick();
        waitFor(() -> dialogText() != null);
        return a;
    }

    @Test
    public void aTeacherAppliesForLeaveAndSeesItPending() {
        LeaveActivity a = applyFor(3, 4);
        RecyclerView list = a.findViewById(R.id.recycler);
        // This staff member already has one leave, so the new one is the second row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Leave applied successfully", dialogText());
        View row = row(list, 1);
        assertEquals("03 AUG 2026 04 AUG 2026 Pending", AdminListsTest.text(row, R.id.from) + " "
                + AdminListsTest.text(row, R.id.to) + " " + AdminListsTest.text(row, R.id.status));
        // The second of staff 3's rows in the table is the one just applied for.
        assertEquals("Pending", Db.str(db.rows("leaves", "EmpId", "3").get(1), "LStatus"));
    }

    @Test
    public void leaveEndingBeforeItStartsIsRefused() {
        applyFor(5, 4);
        // A from day later than the to day is refused, and the table keeps its two existing rows.
        assertEquals("From date is after To date", dialogText());
        assertEquals(2, db.table("leaves").size());
    }
}
