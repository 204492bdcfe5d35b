/*
 * Checks the change-password screen. submit fills the old, new and confirm fields and taps the
 * button. change also waits until a dialog message shows. The tests check that the message and the
 * stored password agree, that only the new password logs in afterwards, and that an admin's
 * dashboard still refreshes after a change. A server error must not leave the progress indicator
 * up.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.LoginTest.dialogText;
import static com.evrito.sonyAcademy.activity.LoginTest.login;
import static com.evrito.sonyAcademy.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChangePasswordTest extends AppTest {
    private Change_password_dashboard_Activity submit(String old, String fresh, String confirm) {
        Change_password_dashboard_Activity a = Robolectric.buildActivity(Change_password_dashboard_Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.change_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.change_new_password)).setText(fresh);
        ((EditText) a.findViewById(R.id.change_confirm_new_password)).setText(confirm);
        a.findViewById(R.id.change_password_button).performClick();
        return a;
    }

    private Change_password_dashboard_Activity change(String old, String fresh, String confirm) {
        Change_password_dashboard_Activity a = submit(old, fresh, confirm);
        // Every result of the request, whether success or refusal, is reported through a dialog,
        // so its text being there means the reply was handled.
        waitFor(() -> dialogText() != null);
        return a;
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginNeeds() {
        studentSession("101");
        Change_password_dashboard_Activity a = change("riya123", "riya456", "riya456");
        assertEquals("Password Updated Success.", dialogText());
        // Tapping the success dialog's button must start the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(Dash_Board_Activity.class.getName(), started(a));
        // A refused login leaves the login screen open, while an accepted one finishes it, so
        // isFinishing tells the two apart.
        assertFalse(login("5001", "riya123").isFinishing());
        assertTrue(login("5001", "riya456").isFinishing());
    }

    @Test
    public void theAdminsCountersStillRefreshAfterAPasswordChange() {
        login("ADM1", "admin123");
        change("admin123", "admin456", "admin456");
        assertEquals("Password Updated Success.", dialogText());
        AdminDashboardActivity a = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // The counter reads "3\nSTUDENT" only after the dashboard's request succeeds, so the wait
        // fails if the changed password breaks the admin's login check.
        waitFor(() -> text(a, R.id.tvText1).equals("3\nSTUDENT"));  // the dashboard's login check passed
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        staffSession("3");
        change("anita999", "anita456", "anita456");
        assertEquals("Invalid Password", dialogText());
        // The employee's stored password stays the old one, so the refusal happened before any
        // write.
        assertEquals("anita123", Db.str(db.row("employees", "Id", "3"), "Password"));
    }

    @Test
    public void aMismatchedConfirmationIsRefused() {
        staffSession("3");
        change("anita123", "anita456", "anita457");
        assertEquals("Password Can't match.", dialogText());
        assertEquals("anita123", Db.str(db.row("employees", "Id", "3"), "Password"));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheScreenWaiting() {
        SchoolServer.failing.add("ChangePassword");
        staffSession("3");
        // submit is used rather than change because no result dialog is awaited; the progress
        // indicator must be seen while the failing request is out.
        submit("anita123", "anita456", "anita456");
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }
}
