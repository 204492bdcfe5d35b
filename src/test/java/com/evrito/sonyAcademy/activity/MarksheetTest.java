package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MarksheetTest extends AppTest {
    @Test
    public void showsTheSessionsMarksWithTheGrandTotal() {
        studentSession("101");
        MarksheetActivity a = Robolectric.buildActivity(MarksheetActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.tvPercentage).isEmpty());
        // 88 + 92 + 70 + 18 of 100 + 100 + 80 + 20
        assertEquals("Total Marks:- 268 / 300", text(a, R.id.tvGrand_1TestObtain));
        assertEquals("Percentage:- 89.33%", text(a, R.id.tvPercentage));
        assertEquals("80", text(a, R.id.tvHalfYear));
    }

    @Test
    public void aServerErrorDoesNotLeaveTheScreenWaiting() {
        studentSession("101");
        SchoolServer.failing.add("Marksheet");
        Robolectric.buildActivity(MarksheetActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !progressShowing());
    }
}
