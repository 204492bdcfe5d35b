/*
 * Tests the student dashboard: its header and session text, the push token it saves on the server,
 * switching session, logging off, the cards that start other screens, and the marksheet download.
 * open stores a token in the session before building Dash_Board_Activity. The public static
 * helpers take any activity or Db, so they do not depend on this dashboard. The marksheet test
 * logs in through LoginTest.login, fetches the queued file itself and checks its text with PDFBox.
 * It then sends the download-complete broadcast to follow the dialog to a PDF viewer intent.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.LoginTest.login;
import static com.evrito.sonyAcademy.activity.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.evrito.sonyAcademy.server.Db;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.evrito.sonyAcademy.zoom.ui.InitAuthSDKActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

public class StudentDashboardTest extends AppTest {
    private Dash_Board_Activity open(SessionManager s) {
        // The token must be in the session before setup, because the tests expect it on the server
        // after only opening the dashboard.
        s.setValueSession(SessionManager.token, "token-of-riya");
        return Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
    }

    /** Picks the first session in the picker: the screen shows it and the session keeps its id under this key. */
    public static void assertPicksFirstSession(android.app.Activity a, SessionManager s, String key) {
        a.findViewById(R.id.btn_session).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // Idling the main looper applies the picked item before the shown session and the stored
        // value are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-2026", text(a, R.id.session));
        // The key is passed in, so each caller names the session key its own screen stores the
        // picked id under.
        assertEquals("1", s.getValueSesion(key));
    }

    /** Clicks each card in turn and checks that it starts its screen. */
    public static void assertCardsOpen(android.app.Activity a, int[] cards, Class<?>... screens) {
        for (int i = 0; i < cards.length; i++) {
            a.findViewById(cards[i]).performClick();
            // started is LoginTest's helper for the class name of the activity the click started,
            // so screens must be listed in the same order as cards.
            assertEquals(screens[i].getName(), started(a));
        }
    }

    /** Waits for the server to hold the push token saved for this user. */
    public static void assertTokenSaved(Db db, String id, String token) {
        // The row is polled for first, because it appears only after the dashboard's request has
        // completed.
        waitFor(() -> db.row("tokens", "Id", id) != null);
        assertEquals(token, Db.str(db.row("tokens", "Id", id), "Token"));
    }

    @Test
    public void theDashboardShowsTheStudentAndSavesThePushToken() {
        Dash_Board_Activity a = open(studentSession("101"));
        // The title joins the student's name, the parent line and the registration number with
        // newlines.
        assertEquals("Riya Sharma\nD/O Mohan Sharma\nReg. No. 11", text(a, R.id.title));
        assertEquals("2026-2027", text(a, R.id.session));
        assertTokenSaved(db, "101", "token-of-riya");
    }

    @Test
    public void pickingAnotherSessionKeepsIt() {
        SessionManager s = studentSession("101");
        assertPicksFirstSession(open(s), s, "SessionId");
    }

    @Test
    public void loggingOffSignsOutAndReturnsToLogin() {
        SessionManager s = studentSession("101");
        Dash_Board_Activity a = open(s);
        // Waiting for the token row first makes the later null check prove that log-off deleted
        // the row, not that it was never saved.
        waitFor(() -> db.row("tokens", "Id", "101") != null);
        a.findViewById(R.id.logoff).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Log-off passes an empty rate extra to the login screen and clears the stored login.
        assertEquals("", next.getStringExtra("rate"));
        assertFalse(s.isLoggedIn());
        assertNull(db.row("tokens", "Id", "101"));
    }

    @Test
    public void everyCardOpensItsScreen() {
        Dash_Board_Activity a = open(studentSession("101"));
        int[] cards = {R.id.layout_Student, R.id.layout_fees, R.id.layout_Massage, R.id.layout_calendar, R.id.layout_Exam,
                R.id.layout_Attendence, R.id.layout_ChangePassword, R.id.layout_Logout, R.id.layout_gallary,
                R.id.layout_dropBox, R.id.layout_lecture, R.id.layout_online, R.id.layout_live, R.id.layout_homework_list,
                R.id.feedback};
        assertCardsOpen(a, cards, Stu_Board_Activity.class, Fees_Dash__Board_Activity.class, FirebaseMessageListActivity.class,
                Calendar.class, Exam_Result_Activity.class, MonthlyAttendanceRegisterActivity.class,
                Change_password_dashboard_Activity.class, Diary.class, GallaryView.class, DropBox.class,
                HomeWorkListVideo.class, OnlineExam.class, InitAuthSDKActivity.class, HomeWorkList.class,
                FeedbackActivity.class);
    }

    /** FileProvider keeps the folders it saw first, another test's: forget them before and after each test. */
    @Before
    @After
    public void forgetFileRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void theMarksheetCardDownloadsTheFileThenOpensIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Sets external storage to the parent of the downloads folder, so the public downloads
        // folder is a child of it as on a device.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());  // as on a phone
        // The real login is used here because the marksheet link comes from the login reply; the
        // plain session in the last test has none.
        login("5001", "riya123");
        Dash_Board_Activity a = Robolectric.buildActivity(Dash_Board_Activity.class).setup().get();
        a.findViewById(R.id.layout_Marksheet).performClick();
        // The shadow keeps enqueued requests in a static map that is read by reflection, and this
        // click queued the only entry.
        Map<Long, DownloadManager.Request> queue = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        String url = shadowOf(queue.values().iterator().next()).getUri().toString();
        assertEquals("http://app.school-portal.example/Marksheet/5001.pdf", url);
        // Files.copy does not create missing folders, so the downloads folder is created first.
        downloads.mkdirs();
        File marksheet = new File(downloads, "5001.pdf");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, marksheet.toPath());  // as the download manager fetches it
        }
        // PDFBox reads the copied file to check the marksheet content the server produced.
        try (PDDocument pdf = Loader.loadPDF(marksheet)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("Riya Sharma, SID 5001"));
            assertTrue(text.contains("Half Yearly, Science: 70/80, practical 18/20"));
            assertTrue(text.contains("Total: 268/300"));
        }
        // The broadcast is sent by hand, and the dashboard responds with a dialog whose positive
        // button opens the file.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer intent goes through FileProvider, which is why its cached roots are cleared
        // before and after each test.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void withoutAMarksheetTheCardStartsNoDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dash_Board_Activity a = open(studentSession("101"));  // the login gave no marksheet
        a.findViewById(R.id.layout_Marksheet).performClick();
        // No progress dialog and no queued request: without a marksheet the click does nothing.
        assertFalse(progressShowing());
        assertTrue(((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap")).isEmpty());
    }

    @Test
    public void aServerErrorOnTheSessionListDoesNotLeaveTheDashboardWaiting() {
        // Only the session list fails, so the dashboard still opens, and the error appears only
        // once btn_session asks for the list.
        SchoolServer.failing.add("SessionList");
        Dash_Board_Activity a = open(studentSession("101"));
        a.findViewById(R.id.btn_session).performClick();
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }
}
