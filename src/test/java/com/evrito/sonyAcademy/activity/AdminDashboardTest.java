/*
 * Checks the admin dashboard against server data: its counters and today's collection and expenses
 * once rows dated today are added, the push token reaching the server, and which screen each card
 * starts. The shared helpers come from the login and student dashboard tests, so both dashboards
 * are checked the same way.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.LoginTest.login;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertCardsOpen;
import static com.evrito.sonyAcademy.activity.StudentDashboardTest.assertTokenSaved;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;

import org.junit.Test;

import java.time.LocalDate;
import org.robolectric.Robolectric;

public class AdminDashboardTest extends AppTest {
    @Test
    public void theCountersComeFromTheServer() {
        // Rows are dated today because the dashboard's figures are for today; rows with any other
        // date would not count.
        String today = LocalDate.now().toString();
        db.insert("student_attendance", "StudentId", "101", "SessionId", "2", "Date", today, "Status", "P");
        db.insert("student_attendance", "StudentId", "102", "SessionId", "2", "Date", today, "Status", "A");
        db.insert("feeDeposits", "FeesId", "1", "StudentId", "101", "SessionId", "2", "PayDate", today + "T10:00:00", "Amount", "1500");
        db.insert("expenses", "SessionId", "2", "Edate", today, "Description", "Chalk", "Creditamount", "80");
        // Unlike the other tests here, this one gets its session from LoginTest.login and not from
        // staffSession.
        login("ADM1", "admin123");
        AdminDashboardActivity a = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // The wait ends once the first counter reads 3; the two attendance rows, one P and one A,
        // account for the counts of 1 present and 1 absent below.
        waitFor(() -> text(a, R.id.tvText1).startsWith("3"));
        assertEquals("3\nSTUDENT", text(a, R.id.tvText1));
        assertEquals("1\nTODAY PRESENT", text(a, R.id.tvText2));
        assertEquals("1\nTODAY ABSENT", text(a, R.id.tvText3));
        assertEquals("4\nEMPLOYEE", text(a, R.id.tvText4));
        // Amounts are compared through getCurrencyFormat, so the test does not depend on the exact
        // symbol or grouping that format produces.
        assertEquals(AdminDashboardActivity.getCurrencyFormat("1500"), text(a, R.id.collection));
        assertEquals(AdminDashboardActivity.getCurrencyFormat("80"), text(a, R.id.expenses));
    }

    @Test
    public void thePushTokenIsSaved() {
        // The token is placed in the session the way MessagingService.onNewToken stores it;
        // building the screen alone must send it to the server.
        staffSession("1").setValueSession(SessionManager.token, "token-of-sunita");
        Robolectric.buildActivity(AdminDashboardActivity.class).setup();
        assertTokenSaved(db, "1", "token-of-sunita");
    }

    @Test
    public void everyCardOpensItsScreen() {
        staffSession("1");
        AdminDashboardActivity a = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // The card ids and the classes passed after them pair up by position, so the two lists
        // must stay in the same order.
        int[] cards = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout6, R.id.layout_leave,
                R.id.layout_order, R.id.layout_inbox, R.id.layout_ChangePassword, R.id.collection, R.id.expenses};
        assertCardsOpen(a, cards, StudentLists.class, ClassAttendancePresent.class, ClassAttendanceAbsent.class, EmployeeList.class,
                TeacherAttendance.class, LeaveListAdmin.class, SelectionToOrder.class, FirebaseMessageListActivity.class,
                Change_password_dashboard_Activity.class, ClasswiseFeeDetails.class, DailyExpense.class);
        // layout13 is checked on its own because the screen it opens is told by extra label which
        // figure to show, here Discount.
        a.findViewById(R.id.layout13).performClick();
        Intent fees = shadowOf(a).getNextStartedActivity();
        assertEquals(FeeDetails.class.getName(), fees.getComponent().getClassName());
        assertEquals("Discount", fees.getStringExtra("label"));
        // The web card leaves the app with an ACTION_VIEW intent, so only the action is checked,
        // not a target class.
        a.findViewById(R.id.layout_webview).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }
}
