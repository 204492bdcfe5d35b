/*
 * Exercises the homework and lecture screens end to end as students and staff. This covers picking
 * a date in the list screens, submitting or giving homework with a file picked through a faked
 * chooser result, downloading through the download manager shadow, and opening lecture videos.
 * Screens are chained by building each next activity from the Intent the previous one recorded.
 * Several tests make the server fail or answer with incomplete JSON through SchoolServer.failing
 * and SchoolServer.answers, then check only that the progress dialog goes away. Rows are read
 * after a forced layout, because a RecyclerView creates them only on layout.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;
import com.evrito.sonyAcademy.youtube.FullscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeWorkTest extends AppTest {
    /**
     * Base of the file URLs the submission report downloads from; the report test compares the
     * request URI against this plus a file name.
     */
    private static final String FILES = "http://app.schoolportal.example/HomeWorkFiles/";

    @Test
    public void studentSubmitsTheDaysHomeworkWithAFile() throws Exception {
        studentSession("101");
        // Day 4 is picked so the list shows that day's homework; the action button of row 0 then
        // leads to the submit screen.
        RecyclerView rows = pickDate(Robolectric.buildActivity(HomeWorkList.class).setup().get(), 4);
        row(rows, 0).findViewById(R.id.action).performClick();
        HomeWorkSubmit submit = Robolectric.buildActivity(HomeWorkSubmit.class, nextStarted(rows)).setup().get();
        attach(submit, "answers.txt");
        submit.findViewById(R.id.btnSubmit).performClick();
        waitFor(submit::isFinishing);
        // The list is built fresh after the submit screen closes, so its Submitted label comes
        // from what the submit stored, not from the old screen's state.
        rows = pickDate(Robolectric.buildActivity(HomeWorkList.class).setup().get(), 4);
        assertEquals("Submitted", text(row(rows, 0), R.id.action));
    }

    @Test
    public void aHomeworkIsNotSubmittedWithoutAFile() {
        studentSession("101");
        // Built directly with the extras the list would pass, Lid and time, skipping the list
        // screen.
        Intent intent = new Intent(context, HomeWorkSubmit.class).putExtra("Lid", 1).putExtra("time", "2026-05-04T09:00:00");
        HomeWorkSubmit submit = Robolectric.buildActivity(HomeWorkSubmit.class, intent).setup().get();
        submit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose a file", ShadowToast.getTextOfLatestToast());
        // One submission row already exists before the test; the count staying at one shows that
        // the refused submit wrote nothing.
        assertEquals(1, db.rows("homeworksubmits").size());
    }

    @Test
    public void homeworkDetailDownloadsItsFileAndOpensIt() throws Exception {
        studentSession("101");
        RecyclerView rows = pickDate(Robolectric.buildActivity(HomeWorkList.class).setup().get(), 4);
        row(rows, 0).performClick();
        HomeWorkDetail detail = Robolectric.buildActivity(HomeWorkDetail.class, nextStarted(rows)).setup().get();
        assertEquals("04-05-2026", text(detail, R.id.time));
        detail.findViewById(R.id.file).performClick();
        // The file opens only after it has downloaded, so the test waits for a started activity
        // before consuming it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        // The file is read back from the app's external files directory to prove the download
        // wrote real bytes under the expected name.
        File saved = new File(detail.getExternalFilesDir("sonyAcademy"), "1_fractions.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Exercise 3.1"));
    }

    @Test
    public void teacherListsHomeworkByDateAndOpensItsReport() {
        staffSession("3");
        HomeWorkList list = Robolectric.buildActivity(HomeWorkList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.workList);
        // With no date chosen the teacher sees two homework rows; day 5 narrows them to one, and
        // day 6, which has none, leaves the adapter null rather than empty.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        pickDate(list, 5);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("English 2", text(row(rows, 0), R.id.title));
        row(rows, 0).findViewById(R.id.action).performClick();
        // The report is opened with the homework id under the lowercase key lid, unlike the submit
        // screen's Lid.
        assertEquals(2, nextStarted(rows).getIntExtra("lid", 0));
        assertNull(pickDate(list, 6).getAdapter());
    }

    @Test
    public void teacherGivesAHomeworkWithAFileThatIsThenListed() throws Exception {
        staffSession("3");
        HomeWork create = Robolectric.buildActivity(HomeWork.class).setup().get();
        Spinner subjects = create.findViewById(R.id.spinSubject);
        // The spinner is filled from the server, so the test waits for all five entries before
        // selecting index 2.
        waitFor(() -> subjects.getCount() == 5);
        subjects.setSelection(2);
        ((EditText) create.findViewById(R.id.edtTopic)).setText("Seeds");
        ((EditText) create.findViewById(R.id.edtDetails)).setText("Grow a bean");
        attach(create, "worksheet.txt");
        create.findViewById(R.id.btnSubmit).performClick();
        waitFor(create::isFinishing);
        RecyclerView rows = Robolectric.buildActivity(HomeWorkList.class).setup().get().findViewById(R.id.workList);
        // The homework just given is expected as the third row, with its icon visible.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("Science 4", text(row(rows, 2), R.id.title));
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void reportListsTheSubmittedFilesAndDownloadsOne() {
        staffSession("3");
        // Storage permission is granted first, so the click goes straight to a download instead of
        // a permission request; the denied case has its own test.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, SubmitHomeworkListActivity.class).putExtra("lid", 1);
        RecyclerView rows = Robolectric.buildActivity(SubmitHomeworkListActivity.class, intent).setup().get().findViewById(R.id.workList);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Arjun Verma\n2026-05-04T18:30:00", text(row(rows, 0), R.id.header));
        View file = ((LinearLayout) row(rows, 0).findViewById(R.id.links)).getChildAt(0);
        assertEquals("2_arjun_fractions.txt", text(file, R.id.file_name));
        file.performClick();
        DownloadManager.Request request = shadowOf(context.getSystemService(DownloadManager.class)).getRequest(0);
        // the download manager here downloads nothing: end the adapter's polling as a finished download would
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(FILES + "2_arjun_fractions.txt", shadowOf(request).getUri().toString());
    }

    @Test
    public void aDownloadCancelledFromItsNotificationEndsWithOneMessage() throws Exception {
        // A second submission of homework 1 gives the report two rows, and the file of row 1 is
        // the one downloaded and then cancelled.
        db.insert("homeworksubmits", "Id", "2", "HomeWorkId", "1", "StudentId", "101", "SessionId", "2",
                "SDate", "2026-05-04T19:00:00", "FilePath", FILES + "1_fractions.txt");
        staffSession("3");
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, SubmitHomeworkListActivity.class).putExtra("lid", 1);
        RecyclerView rows = Robolectric.buildActivity(SubmitHomeworkListActivity.class, intent).setup().get().findViewById(R.id.workList);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View file = ((LinearLayout) row(rows, 1).findViewById(R.id.links)).getChildAt(0);
        // what would end the app on a phone: an exception no thread of the screen catches
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous default handler is kept and restored in finally, so later tests still see
        // their own uncaught exceptions.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Threads alive before the click are remembered, so only the threads the click starts
            // are joined below.
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            file.performClick();
            DownloadManager downloads = context.getSystemService(DownloadManager.class);
            // the user cancels the download: the download manager drops it and reports it ended
            downloads.remove(shadowOf(downloads).getRequestCount() - 1);
            for (Thread polling : Thread.getAllStackTraces().keySet()) {
                // Each new thread gets up to five seconds to end after the removal, so any
                // exception it throws is in the list before the assertions.
                if (!running.contains(polling)) polling.join(5000);
            }
            // The completion broadcast is sent only after polling has ended; draining the main
            // looper then runs its receiver and any dialogs it posts.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The outcome required is no uncaught exception, no progress dialog left, and exactly one
        // alert dialog showing.
        assertEquals(Collections.emptyList(), crashes);
        assertFalse(progressShowing());
        int messages = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) messages++;
        }
        assertEquals(1, messages);
    }

    @Test
    public void aFileDeniedStorageOnceAsksForItAgain() {
        staffSession("3");
        Intent intent = new Intent(context, SubmitHomeworkListActivity.class).putExtra("lid", 1);
        SubmitHomeworkListActivity a = Robolectric.buildActivity(SubmitHomeworkListActivity.class, intent).setup().get();
        RecyclerView rows = a.findViewById(R.id.workList);
        waitFor(() -> rows.getAdapter() != null);
        // Storage is not granted here. Allowing the rationale mimics a user who refused once, and
        // the click must still lead to a new permission request.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ((LinearLayout) row(rows, 0).findViewById(R.id.links)).getChildAt(0).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void studentOpensALectureVideo() {
        studentSession("101");
        RecyclerView rows = Robolectric.buildActivity(HomeWorkListVideo.class).setup().get().findViewById(R.id.workList);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Plants", text(row(rows, 0), R.id.subtitle));
        row(rows, 0).performClick();
        FullscreenActivity video = Robolectric.buildActivity(FullscreenActivity.class, nextStarted(rows)).setup().get();
        // The lecture's video address must be loaded into the player screen's web view.
        assertEquals("https://player.vimeo.com/video/100001", shadowOf(video.webView).getLastLoadedUrl());
    }

    @Test
    public void teacherListsOwnLectures() {
        staffSession("4");
        RecyclerView rows = Robolectric.buildActivity(HomeWorkListVideo.class).setup().get().findViewById(R.id.workList);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Tenses", text(row(rows, 0), R.id.subtitle));
    }

    @Test
    public void aDateWithoutHomeworkEmptiesTheList() {
        studentSession("101");
        RecyclerView rows = pickDate(Robolectric.buildActivity(HomeWorkList.class).setup().get(), 4);
        // The first half checks the student's homework list and the second the teacher's lecture
        // list; both must end with a null adapter for a day with no entries.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The RecyclerView's context is the list activity, cast back so the helper can open its
        // date picker.
        assertNull(pickDate((Activity) rows.getContext(), 6).getAdapter());

        staffSession("3");
        HomeWorkListVideo lectures = Robolectric.buildActivity(HomeWorkListVideo.class).setup().get();
        RecyclerView shown = lectures.findViewById(R.id.workList);
        waitFor(() -> shown.getAdapter() != null);
        assertNull(pickDate(lectures, 6).getAdapter());
    }

    @Test
    public void aBadReplyDoesNotLeaveTheHomeworkListWaiting() {
        // First the student's list call fails outright. Then the teacher's list gets a reply
        // without the expected array, and its dated call gets an entry missing fields. Each time
        // the progress dialog must close.
        SchoolServer.failing.add("HomeWorkListStudent");
        studentSession("101");
        Robolectric.buildActivity(HomeWorkList.class).setup();
        waitFor(() -> !progressShowing());

        SchoolServer.answers.put("HomeWorkList", "{}");
        SchoolServer.answers.put("HomeWorkListWithDate", "{\"HomeWorkInfo\":[{\"Id\":1}]}");
        staffSession("3");
        HomeWorkList list = Robolectric.buildActivity(HomeWorkList.class).setup().get();
        waitFor(() -> !progressShowing());
        chooseDate(list, 5);
        // This is checked right after the looper idles, so the dated load's progress dialog is
        // seen to open before the test waits for it to close.
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    @Test
    public void leavingAndComingBackWhileTheListLoadsDoesNotLeaveItWaiting() {
        studentSession("101");
        synchronized (db) { // the stand-in answers once the user is back: both loads are then under way
            ActivityController<HomeWorkList> screen = Robolectric.buildActivity(HomeWorkList.class).setup();
            screen.pause().stop().restart().start().resume();
        }
        // The wait runs outside the synchronized block, so the replies can arrive only once the
        // monitor is released.
        waitFor(() -> !progressShowing());
    }

    @Test
    public void aBadReplyDoesNotLeaveTheLecturesWaiting() {
        // The student's lecture reply carries an entry with only an Id. After that, the teacher's
        // lecture call fails and its dated call answers with an empty object.
        SchoolServer.answers.put("LecturesList", "{\"Lectures\":[{\"Id\":1}]}");
        studentSession("101");
        Robolectric.buildActivity(HomeWorkListVideo.class).setup();
        waitFor(() -> !progressShowing());

        SchoolServer.failing.add("NewLecturesList");
        SchoolServer.answers.put("HomeWorkListWithDate", "{}");
        staffSession("4");
        HomeWorkListVideo lectures = Robolectric.buildActivity(HomeWorkListVideo.class).setup().get();
        waitFor(() -> !progressShowing());
        chooseDate(lectures, 4);
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    /** Picks 2026-05-day in the screen's date picker and waits for the list it then loads. */
    private RecyclerView pickDate(Activity screen, int day) {
        RecyclerView rows = screen.findViewById(R.id.workList);
        // Waits until no dialog is showing, so the screen's first load is over before a date is
        // picked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Comparing by identity ends the wait on any replaced adapter, including a null one for a
        // day with no entries.
        Object before = rows.getAdapter();
        chooseDate(screen, day);
        waitFor(() -> rows.getAdapter() != before);
        return rows;
    }

    /** Picks 2026-05-day in the screen's date picker (whose button answers through the main looper). */
    private static void chooseDate(Activity screen, int day) {
        screen.findViewById(R.id.layoutDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month.
        picker.updateDate(2026, 4, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted date choice before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rows, int i) {
        // Rows exist only after layout; a fixed 1000 by 2000 box gives the list room for every row
        // these tests read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(View view) {
        // Consumes the next recorded start of the activity that owns the view, so a second call
        // returns a different Intent or null.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    /** Picks a new file with this name as the user would in the file chooser the screen opens. */
    private void attach(Activity screen, String name) throws Exception {
        screen.findViewById(R.id.btnFile).performClick();
        // A real file is written to the cache directory so the screen can read bytes behind the
        // Uri it gets back.
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), ("my " + name).getBytes(StandardCharsets.UTF_8));
        // The click launched the chooser for a result; the result is delivered against that
        // recorded Intent, as the chooser would return it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
