/*
 * Logs in through the login screen as a student and as each staff role, and checks which dashboard
 * starts, what the session manager then holds, and which services were started. Other tests share
 * the static helpers: login types the credentials and waits until the screen either finishes or
 * shows a message, and dialogText reads the title of the top dialog. The launcher tests cover
 * opening login when there is no session and restoring an admin who was using a teacher's view.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertTokenSaved;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.credential.Active;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.evrito.sonyAcademy.services.DBUpdate;
import com.evrito.sonyAcademy.services.MessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {
    /** Logs in on the login screen as the user would; returns the screen once the answer is in. */
    public static LoginActivity login(String userId, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUserId)).setText(userId);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        // Success finishes the screen and a refusal shows a message, so either condition ends the
        // wait.
        waitFor(() -> a.isFinishing() || dialogText() != null);
        return a;
    }

    /** The text of the message dialog on top, or null. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog, or one without a title view such as a progress dialog, counts as no
        // message.
        TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvTitle);
        return title == null ? null : title.getText().toString();
    }

    /** The screen the activity started last. */
    public static String started(Activity a) {
        // Reads and consumes the next recorded start, so each started screen is named only once.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The next service started of this class, passing over the others. */
    public static Intent startedService(Class<?> service) {
        // Drains recorded service starts in order and drops those of other classes, so starts
        // ahead of the wanted one are consumed too.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return i;
        }
        return null;
    }

    @Test
    public void aStudentLogsInToTheStudentDashboard() {
        LoginActivity a = login("5001", "riya123");
        assertEquals(Dash_Board_Activity.class.getName(), started(a));
        SessionManager s = new SessionManager(context);
        assertEquals("Riya Sharma", s.getValueSesion("StuName"));
        assertEquals("101", s.getValueSesion("MasterId"));
        assertEquals("2026-2027", s.getValueSesion("SessionYear"));
        assertEquals("Student", s.getValueSesion("loginType"));
        assertTrue(s.isLoggedIn());
        assertEquals("5001", Active.getInstance(context).getValue("Sid"));
        // A successful student login must also have started the DBUpdate service.
        assertNotNull(startedService(DBUpdate.class));
    }

    @Test
    public void aFreshInstallsPushTokenReachesTheServerAfterLogin() {
        // the system starts the app's providers with its process, the push client's among them
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.evrito.sonyAcademy.pushtoken").close();
        // Opening the provider has started MessagingService with the token as an extra. The
        // service is run by hand here, so the token is handled before login.
        Intent push = startedService(MessagingService.class);
        Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1);
        login("1003", "anita123");
        // The token must be on the server once the teacher's dashboard has opened, since the check
        // runs only after building it.
        Robolectric.buildActivity(TeacherDashboardActivity.class).setup();
        assertTokenSaved(db, "3", push.getStringExtra("token"));
    }

    @Test
    public void eachStaffRoleLogsInToItsDashboard() {
        // Each row holds the user id, password, expected login type and expected Id, matched by
        // index to the dashboards array.
        String[][] roles = {{"ADM1", "admin123", "Admin", "1"}, {"CRD1", "coord123", "Coordinator", "2"},
                {"1003", "anita123", "Teacher", "3"}};
        Class<?>[] dashboards = {AdminDashboardActivity.class, Coordinator.class, TeacherDashboardActivity.class};
        for (int i = 0; i < roles.length; i++) {
            assertEquals(dashboards[i].getName(), started(login(roles[i][0], roles[i][1])));
            SessionManager s = new SessionManager(context);
            assertEquals(roles[i][2], s.getValueSesion("loginType"));
            assertEquals(roles[i][3], s.getValueSesion("Id"));
            assertEquals("2", s.getValueSesion("empSessionID"));
        }
        SessionManager s = new SessionManager(context);
        assertEquals("ADM1", s.getValueSesion("SID"));  // from the admin's login, kept for the counters' check
        assertTrue(s.getValueSesion("TeacherList").contains("Ravi Kumar"));  // from the coordinator's
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity a = login("5001", "riya124");
        // The refusal must show the message text the server returned.
        assertEquals("Invalid User Id or Password.", dialogText());
        assertFalse(a.isFinishing());
        assertFalse(new SessionManager(context).isLoggedIn());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheLoginWaiting() {
        // Failing CheckLogin makes the request error; the progress dialog must still close and the
        // screen stay open.
        SchoolServer.failing.add("CheckLogin");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUserId)).setText("5001");
        ((EditText) a.findViewById(R.id.edtPassword)).setText("riya123");
        a.findViewById(R.id.btnLogin).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // A password of a single space counts as empty.
        LoginActivity a = login("1003", " ");
        assertEquals("Please enter the User Id and Password.", dialogText());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theLauncherOpensLoginWithoutASession() {
        Splash a = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    @Test
    public void theLauncherRestoresTheAdminWhoActedAsATeacher() {
        SessionManager s = staffSession("3");
        // These session values mark an admin who took a teacher's view; the launcher must restore
        // the admin's Id and SID from them.
        s.setValueSession("via", "1");
        s.setValueSession("TempType", "Admin");
        s.setValueSession("ssid", "ADM1");
        Splash a = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(a::isFinishing);
        assertEquals(AdminDashboardActivity.class.getName(), started(a));
        assertEquals("1", s.getValueSesion("Id"));
        assertEquals("ADM1", s.getValueSesion("SID"));
    }
}
