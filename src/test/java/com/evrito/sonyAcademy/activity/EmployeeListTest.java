/*
 * Checks the employee lists seen by an admin and by a coordinator. Tapping a row must place a
 * phone call, or ask again for the call permission. Tapping a row's image must switch the session
 * to that teacher and start the teacher dashboard for a result. The dashboard coming back
 * cancelled must restore the original login in SessionManager, so the next teacher can be chosen.
 * row builds a single row view straight from the adapter, without laying out the list.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.LoginTest.login;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertPicksFirstSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EmployeeListTest extends AppTest {
    /** The row at this place in a list of employees, once the list is there. */
    private static View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        // getView with a null convertView inflates a fresh row, so no layout pass is needed to
        // reach it.
        return list.getAdapter().getView(i, null, list);
    }

    /** Waits for the activity to start the teacher's dashboard for a result (the login's start is listed there too). */
    private static Intent teacherDashboardStarted(Activity a) {
        // Peeking leaves the recorded starts in place until the dashboard is at the head.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null && TeacherDashboardActivity.class.getName()
                .equals(shadowOf(a).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // getNext removes the dashboard's start, so a later call waits for the next one.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void anEmployeeIsCalledFromTheList() {
        staffSession("1");
        // With CALL_PHONE granted, the tap goes straight to an ACTION_CALL instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        EmployeeList a = Robolectric.buildActivity(EmployeeList.class).setup().get();
        View anita = row(a, R.id.listView_holiday, 2);
        assertEquals("Anita Desai / R. Desai", ((TextView) anita.findViewById(R.id.text2)).getText().toString());
        anita.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9100000003", call.getDataString());
    }

    @Test
    public void aCallDeniedOnceAsksForThePermissionAgain() {
        staffSession("1");
        EmployeeList a = Robolectric.buildActivity(EmployeeList.class).setup().get();
        // The permission is not granted and the rationale flag is set, so the tap must end in a
        // new permission request rather than a call.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        row(a, R.id.listView_holiday, 2).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aServerErrorDoesNotLeaveTheListWaiting() {
        staffSession("1");
        SchoolServer.failing.add("EmployeeList");
        Robolectric.buildActivity(EmployeeList.class).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void theAdminActsAsATeacherAndReturns() {
        SessionManager s = staffSession("1");
        EmployeeList a = Robolectric.buildActivity(EmployeeList.class).setup().get();
        row(a, R.id.listView_holiday, 2).findViewById(R.id.image).performClick();
        Intent dashboard = teacherDashboardStarted(a);
        // While acting as the teacher, the session holds employee 3's id, role, bank code and
        // account name.
        assertEquals("3", s.getValueSesion("Id"));
        assertEquals("Teacher", s.getValueSesion("loginType"));
        assertEquals("BARB0000002", s.getValueSesion(SessionManager.IFSC_CODE));
        assertEquals("Anita Desai", s.getValueSesion(SessionManager.KEY_Accountname));
        // A cancelled result from the dashboard is what must restore the admin's id and role.
        shadowOf(a).receiveResult(dashboard, Activity.RESULT_CANCELED, null);
        assertEquals("1", s.getValueSesion("Id"));
        assertEquals("Admin", s.getValueSesion("loginType"));
    }

    @Test
    public void theCoordinatorActsAsATeacherReturnsAndActsAsAnother() {
        login("CRD1", "coord123");
        SessionManager s = new SessionManager(context);
        Coordinator a = Robolectric.buildActivity(Coordinator.class).setup().get();
        row(a, R.id.feeListView, 1).findViewById(R.id.image).performClick();
        Intent dashboard = teacherDashboardStarted(a);
        assertEquals("4", s.getValueSesion("Id"));
        shadowOf(a).receiveResult(dashboard, Activity.RESULT_CANCELED, null);
        // The coordinator is employee 2 again after returning, which allows the next switch below.
        assertEquals("2", s.getValueSesion("Id"));
        assertEquals("Coordinator", s.getValueSesion("loginType"));
        row(a, R.id.feeListView, 0).findViewById(R.id.image).performClick();
        teacherDashboardStarted(a);
        // Row 0 switches to employee 3, so the order of the list decides which teacher each row
        // acts as.
        assertEquals("3", s.getValueSesion("Id"));
    }

    @Test
    public void theCoordinatorsHomeListsTheTeachersAndPicksASession() {
        login("CRD1", "coord123");
        Coordinator a = Robolectric.buildActivity(Coordinator.class).setup().get();
        // The adapter is read straight after setup, so this list must already be filled when setup
        // returns.
        assertEquals(2, ((ListView) a.findViewById(R.id.feeListView)).getAdapter().getCount());
        View ravi = row(a, R.id.feeListView, 1);
        assertEquals("Ravi Kumar / M. Kumar", ((TextView) ravi.findViewById(R.id.text2)).getText().toString());
        // The session choice is stored under the empSessionID key.
        assertPicksFirstSession(a, new SessionManager(context), "empSessionID");
    }
}
