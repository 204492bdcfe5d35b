/*
 * Subclasses run under Robolectric with the main looper paused, so nothing posted to it runs until
 * a test idles it. waitFor is how network replies, which arrive on other threads and post to the
 * main thread, reach the screen. Each test starts from reset data, may add rows through db, and
 * ends by checking that the server's record of unencrypted calls is empty. The session helpers
 * write the keys the login screens write, so a screen can be built directly without logging in.
 */
package com.evrito.sonyAcademy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the server stand-in with fresh data, and the session that login makes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected Db db;
    /**
     * The application Robolectric creates for the test; the session helpers write their
     * SessionManager through it.
     */
    protected Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() throws Exception {
        // reset returns the fresh data set, kept in db so that tests can insert rows and the
        // session helpers can look rows up.
        db = SchoolServer.reset();
    }

    /** The app reaches its server only over https. */
    @After
    public void noCallWentInCleartext() {
        synchronized (SchoolServer.cleartext) {
            // Comparing against an empty list makes a failure print every cleartext call that was
            // recorded.
            assertEquals(Collections.emptyList(), SchoolServer.cleartext);
        }
    }

    /** Whether a progress dialog still blocks the screen. */
    public static boolean progressShowing() {
        // getShownDialogs lists every dialog shown during the test, including ones already
        // dismissed, which is why isShowing is checked on each.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds, as the network replies arrive; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time, because replies come from real
        // threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idle runs every task already posted to the paused main looper, including callbacks
            // the network threads have posted.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the network threads time between checks; at 20 ms the loop does
                // not spin.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs any task posted at the moment it turned
        // true, so assertions see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The session a student's login leaves, for the student with this Id in the seed data. */
    protected SessionManager studentSession(String id) {
        // Each lookup follows an id on the student row, so the seed data must hold the matching
        // class, faculty, section and session rows; the school row is always the one with Id 1.
        JsonObject s = db.row("students", "Id", id);
        JsonObject c = db.row("classes", "Id", Db.str(s, "ClassId"));
        JsonObject f = db.row("faculties", "Id", Db.str(s, "FacultyId"));
        JsonObject sec = db.row("sections", "Id", Db.str(s, "SectionId"));
        JsonObject session = db.row("sessions", "Id", Db.str(s, "SessionId"));
        JsonObject school = db.row("school", "Id", "1");
        SessionManager m = new SessionManager(context);
        // The arguments follow the parameter order of createStudentLoginSession: the password is
        // the fixed text Pass, and GuarMobileNo and SessionId are each passed twice, in two
        // different positions.
        m.createStudentLoginSession(v(s, "SID"), v(s, "RollNo"), v(s, "SrNo"), v(s, "Dob"), v(s, "StuName"), v(s, "MobileNo"),
                v(s, "Gender"), v(s, "Email"), v(c, "ClassName"), v(f, "FacultyName"), v(sec, "SectionName"), v(s, "FatherName"),
                v(s, "FatherIncome"), v(s, "ParmanentAdd"), v(s, "GuarMobileNo"), v(s, "CorrsAdd"), v(s, "mothername"),
                v(s, "SessionId"), v(s, "ClassId"), v(s, "FacultyId"), v(s, "SectionId"), v(s, "House"), v(s, "AdminType"),
                v(s, "Category"), v(s, "Occupation"), v(session, "SessionYear"), v(s, "Nationality"), v(s, "Religion"),
                v(s, "Handicapped"), v(s, "BPL"), v(s, "StudCast"), v(s, "AadharNo"), v(s, "BhamashahNo"), v(s, "EnrollNo"),
                "Pass", v(s, "Id"), v(s, "SessionId"), v(s, "PhotoPath"), v(s, "AdminDate"), v(s, "FormNo"),
                v(s, "GuarMobileNo"), v(school, "SchoolName"));
        // loginType is set separately because the create call has no parameter for it.
        m.setValueSession("loginType", "Student");
        return m;
    }

    /** The session a staff login leaves (Teacher, Admin or Coordinator), for the employee with this Id. */
    protected SessionManager staffSession(String id) {
        JsonObject e = db.row("employees", "Id", id);
        JsonObject school = db.row("school", "Id", "1");
        SessionManager m = new SessionManager(context);
        m.createTeacherLoginSession(v(e, "Id"), v(e, "Empid"), v(e, "Ename"), v(e, "Father"), v(e, "Department"), v(e, "Post"),
                v(e, "Gender"), v(e, "joindate"), v(e, "Address"), v(e, "Mobile"), v(e, "BasicSalary"), v(e, "GradePay"),
                v(e, "DA"), v(e, "HRA"), v(e, "Active"), v(e, "EImage"), v(e, "GrossSalary"), v(e, "TotalDeductions"),
                v(e, "NetSalary"), v(e, "Bank"), v(e, "AccountNo"), v(e, "ifsc_code"), v(e, "Accountname"), v(e, "Email"),
                v(e, "Password"), v(e, "Shift"), v(e, "Leaveday"), v(e, "Expeience"), v(e, "DOB"), v(e, "BhamashahNo"),
                v(e, "AadharNo"));
        // The keys set after the create call are ones that createTeacherLoginSession does not
        // take; the session id is fixed at 2, the SessionId that the tests insert their rows with.
        m.setValueSession("loginType", v(e, "Type"));
        m.setValueSession("MasterId", v(e, "Id"));
        m.setValueSession("SessionId", "2");
        m.setValueSession("empSessionID", "2");
        m.setValueSession("SessionYear", "2026-2027");
        m.setValueSession("SchoolName", v(school, "SchoolName"));
        m.setValueSession("SchoolPath", v(school, "SchoolPath"));
        m.setValueSession("PhotoPath", "");
        return m;
    }

    private static String v(JsonObject row, String field) {
        return Db.str(row, field);
    }
}
