/*
 * Checks the teacher dashboard under staff session 3: the header, the session label, the push
 * token it stores, the session picker, the log-off rule when an admin acts as the teacher, and the
 * screen each card opens. The shared assertions come from StudentDashboardTest, so both dashboards
 * are held to the same rules. The last test fails SessionList and checks that the session button
 * on the teacher dashboard and on Coordinator both end their progress dialog.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertCardsOpen;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertTokenSaved;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertPicksFirstSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.evrito.sonyAcademy.zoom.ui.InitAuthSDKActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherDashboardTest extends AppTest {
    /**
     * Puts a push token in the session before the screen starts so the dashboard has one to send.
     */
    private TeacherDashboardActivity open(SessionManager s) {
        s.setValueSession(SessionManager.token, "token-of-anita");
        TeacherDashboardActivity a = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        // no token save of this screen reaches the next test's data
        if (s.getValueSesion("via").isEmpty()) assertTokenSaved(db, "3", "token-of-anita");
        return a;
    }

    @Test
    public void theDashboardShowsTheTeacherAndSavesThePushToken() {
        TeacherDashboardActivity a = open(staffSession("3"));
        assertEquals("Anita Desai\nEmp Id : 1003", text(a, R.id.title));
        assertEquals("2026-2027", text(a, R.id.session));
        assertTokenSaved(db, "3", "token-of-anita");
    }

    @Test
    public void pickingAnotherSessionKeepsIt() {
        SessionManager s = staffSession("3");
        // The last argument names the session key that must keep the newly picked session.
        assertPicksFirstSession(open(s), s, "empSessionID");
    }

    @Test
    public void anAdminActingAsTheTeacherCannotLogOffHere() {
        SessionManager s = staffSession("3");
        // Setting via marks the session as an admin acting for the teacher, so open skips its
        // token check; log-off must then neither finish the screen nor start another, and no token
        // row is stored for the teacher.
        s.setValueSession("via", "1");
        TeacherDashboardActivity a = open(s);
        a.findViewById(R.id.logoff).performClick();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(db.row("tokens", "Id", "3"));
    }

    @Test
    public void everyCardOpensItsScreen() {
        TeacherDashboardActivity a = open(staffSession("3"));
        // Cards and screens are paired by position: the nth card must start the nth class passed
        // to assertCardsOpen, with thirteen of each.
        int[] cards = {R.id.layout_youtube, R.id.layout_MarksEntry, R.id.layout_Attendence, R.id.layout_profile,
                R.id.layout_ChangePassword, R.id.layout_homework_list, R.id.layout_order, R.id.layout_calendar,
                R.id.layout_live, R.id.layout_gallary, R.id.layout_message, R.id.layout_leave, R.id.layout_myattendance};
        assertCardsOpen(a, cards, HomeWorkListVideo.class, TeacherMarks.class, TeacherClassess.class, TeacherDetailsActivity.class,
                Change_password_dashboard_Activity.class, HomeWorkList.class, Order.class, Calendar.class,
                InitAuthSDKActivity.class, GallaryView.class, FirebaseMessageListActivity.class, LeaveActivity.class,
                StaffAttendanceRegisterActivity.class);
    }

    @Test
    public void aServerErrorOnTheSessionListDoesNotLeaveTheStaffDashboardsWaiting() {
        // The failure is set before either dashboard opens, so the session button on both screens
        // meets it.
        SchoolServer.failing.add("SessionList");
        TeacherDashboardActivity teacher = open(staffSession("3"));
        teacher.findViewById(R.id.btn_session).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
        Coordinator coordinator = Robolectric.buildActivity(Coordinator.class).setup().get();
        coordinator.findViewById(R.id.btn_session).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }
}
