/*
 * Opens an office order as teacher 3 through the order list and checks the details screen.
 * openOrder waits for the list's two rows, clicks one through LeaveTest.row, and builds
 * OrderDetails from the intent the list started. The tests then check the subject and time text,
 * and check that the download button either queues the order's file with the DownloadManager or is
 * hidden.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrderTest extends AppTest {
    /** Teacher 3 opens the office orders and taps order i. */
    private OrderDetails openOrder(int i) {
        staffSession("3");
        Order a = Robolectric.buildActivity(Order.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null);
        // The test data holds two orders for this teacher: index 0 has a file and index 1 has
        // none.
        assertEquals(2, list.getAdapter().getItemCount());
        LeaveTest.row(list, i).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetails.class, started).setup().get();
    }

    @Test
    public void aTeacherReadsAnOfficeOrderAndDownloadsItsFile() {
        // Only this test grants storage permission, because only this order has a file to
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetails details = openOrder(0);
        assertEquals("Staff meeting 10 JUL 2026", text(details, R.id.subject) + " " + text(details, R.id.time));
        details.findViewById(R.id.download).performClick();
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager shadow keeps the enqueued requests, and request 0 is the
        // one this click queued.
        assertEquals("http://app.school-portal.example/Upload/meeting.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void anOrderWithoutAFileOffersNoDownload() {
        OrderDetails details = openOrder(1);
        assertEquals("Exam duty", text(details, R.id.subject));
        assertEquals(View.GONE, details.findViewById(R.id.download).getVisibility());
    }
}
