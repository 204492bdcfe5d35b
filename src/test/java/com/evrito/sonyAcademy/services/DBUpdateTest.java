/*
 * Checks that the DBUpdate service fills the phone's local database, read back through DBHelper,
 * as a student's login would. sync stores one student's keys in Active and calls run. run starts
 * the service and waits until every Volley request on the app's shared RequestQueue has finished.
 * When a second student syncs on the same phone, that student's rows must replace the first
 * student's rows rather than sit beside them.
 */
package com.evrito.sonyAcademy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.credential.Active;
import com.evrito.sonyAcademy.database.DBHelper;
import com.evrito.sonyAcademy.model.DepositInstallment;
import com.evrito.sonyAcademy.volly.MySingleton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

public class DBUpdateTest extends AppTest {
    /** What the student's login does: stores the credentials and starts the sync; returns when every reply is in. */
    public static void sync(Context context, String sid) {
        // Only Sid changes between calls; the session and school keys are fixed and rewritten each
        // time.
        Active active = Active.getInstance(context);
        active.setKey("Sid", sid);
        active.setKey("Sessionid", "2");
        active.setKey("SchoolId", "1");
        active.setKey("session", "2026-2027");
        run(context);
    }

    /** Runs the sync with the credentials stored; returns when every reply is in. */
    public static void run(Context context) {
        // A queued event adds one and a finished event takes one away. Volley finishes a request
        // only after delivering its reply, so a request queued from inside a reply is counted
        // first and the count stays above zero.
        AtomicInteger pending = new AtomicInteger();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        };
        RequestQueue queue = MySingleton.getInstance(context).getRequestQueue();
        queue.addRequestEventListener(listener);
        Robolectric.buildService(DBUpdate.class).create().startCommand(0, 1);
        // If the service has queued nothing by the time startCommand returns, pending is already
        // zero, and this condition holds before any reply arrives.
        waitFor(() -> pending.get() == 0);
        queue.removeRequestEventListener(listener);
    }

    @Test
    public void aSyncFillsTheTablesAndTheNextStudentsSyncReplacesThem() {
        DBHelper local = new DBHelper(context);
        sync(context, "5001");  // Riya
        assertEquals("Riya Sharma", local.getStudentInfo().getName());
        assertEquals(3, local.getInstallments().size());
        assertEquals(1, local.getComplaint().size());
        assertEquals(2, local.getYearAttendance().size());

        // Complaints fall from 1 to 0 and yearly attendance rows from 2 to 1, which shows Riya's
        // rows were dropped rather than kept alongside Arjun's.
        sync(context, "5002");  // then Arjun on the same phone
        assertEquals("Arjun Verma", local.getStudentInfo().getName());
        assertEquals("Sony Academy", local.getInstituteName("1"));
        assertEquals(3, local.getInstallments().size());
        assertEquals(6000, local.getInstallments().get(1).getBalance(), 0);  // tuition Q1: 6000, nothing paid
        DepositInstallment deposit = local.getDepositInstallments().get(0);
        assertEquals(1, local.getDepositInstallments().size());
        assertEquals(5000, deposit.getAmount(), 0);
        assertEquals(0, deposit.getDiscount(), 0);
        assertEquals(3, local.getMarkSheetDetails("Half Yearly").size());
        // The delta is 0 and 245 / 300 × 100 = 81.666..., so the stored value must be rounded to
        // exactly two places.
        assertEquals(81.67, local.getMarkSheet("Half Yearly").get(0).getPercentage(), 0);  // 245 of 300
        assertEquals(2, local.getHoliday().size());
        assertEquals(0, local.getComplaint().size());
        assertEquals(3, local.getTimeTable("Half Yearly").size());
        assertEquals(1, local.getYearAttendance().size());
        assertEquals("P", local.getMonthAttendance("3", "2026").getOne());
        assertNull(local.getMonthAttendance("3", "2026").getTwo());
    }

    @Test
    public void aPhoneNumberIsKeptAsWritten() {
        // Both numbers would lose their leading 0 or + if they passed through a numeric type, so
        // this checks that they travel as text.
        db.row("students", "SID", "5001").addProperty("MobileNo", "09000000101");
        db.row("students", "SID", "5001").addProperty("GuarMobileNo", "+919000000201");
        sync(context, "5001");
        assertEquals("09000000101", new DBHelper(context).getStudentInfo().getMobile());
        assertEquals("+919000000201", new DBHelper(context).getStudentInfo().getGuardianMobile());
    }
}
