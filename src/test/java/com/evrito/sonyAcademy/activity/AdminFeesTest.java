/*
 * Walks the fee screens from pending totals by class down to one student's ledger and its printed
 * receipt, and from today's collection by class down to the students who paid. It also checks that
 * a ledger still lists its rows and totals when a fee row has an empty amount, and that a failed
 * ledger call still dismisses its dialog. The static row, rows and text helpers wait for the reply
 * before reading views, because the screens fill asynchronously.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class AdminFeesTest extends AppTest {
    @Test
    public void feeTotalsByClassOpenAClassStudentsAndOneLedger() {
        staffSession("1");
        // The label extra chooses which figure FeeDetails totals, Pending here; the admin
        // dashboard opens the same screen with Discount.
        Activity totals = Robolectric.buildActivity(FeeDetails.class,
                new Intent(context, FeeDetails.class).putExtra("label", "Pending").putExtra("title", "Total Pending")).setup().get();
        View class5 = row(totals, 0);
        assertEquals("Class 5", text(class5, R.id.text1));
        assertEquals(AdminDashboardActivity.getCurrencyFormat("21000"), text(class5, R.id.text2));
        class5.performClick();
        // The next screen is built from the intent the click started, so the extras pass along
        // exactly as the app sends them.
        Activity students = Robolectric.buildActivity(TotalFeeDetails.class, shadowOf(totals).getNextStartedActivity()).setup().get();
        // Riya: 17000 - 7500 paid - 500 discount; Arjun: 17000 - 5000 paid: together the class's 21000
        assertEquals(AdminDashboardActivity.getCurrencyFormat("9000"), text(row(students, 0), R.id.text3));
        assertEquals(AdminDashboardActivity.getCurrencyFormat("12000"), text(row(students, 1), R.id.text3));
        row(students, 0).performClick();
        Intent ledger = shadowOf(students).getNextStartedActivity();
        assertEquals(StudentFeeDetails.class.getName(), ledger.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing Sid, or one that is not an int, would show up
        // here as 0.
        assertEquals(5001, ledger.getIntExtra("Sid", 0));
    }

    @Test
    public void aStudentsLedgerPrintsAReceipt() {
        staffSession("1");
        StudentFeeDetails a = openLedger();
        // The pending 9000 and paid 7500 match the first student's row in the totals test above.
        waitFor(() -> text(a, R.id.tvTotalRemain).equals("Pending: 9000"));
        assertEquals("Paid: 7500", text(a, R.id.tvTotalPaid));
        View receipt = rows(a.findViewById(R.id.depositefeedetailsrecyclerview)).getChildAt(0);
        // The click shows a dialog and loads the slip page into the row's WebView; the dialog must
        // stay up until the page finishes.
        receipt.findViewById(R.id.receipt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView slip = receipt.findViewById(R.id.web_view);
        String url = shadowOf(slip).getLastLoadedUrl();
        assertTrue(url, url.contains("/home/Printslip/1?ReceiptNo=1001"));
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand; that is the
        // event that closes the dialog.
        shadowOf(slip).getWebViewClient().onPageFinished(slip, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLedgerRowWithNoAmountLeavesTheOtherRowsAndTotals() {
        staffSession("1");
        // Adds a fee row with an empty Total and a deposit with an empty Amount; the totals must
        // equal those of the test above, so empty amounts add nothing, while the counts of 3 and 2
        // show the rows are still listed.
        db.insert("fees", "StudentId", "101", "SessionId", "2", "FeesName", "Bus Fee", "FeesType", "Monthly", "Total", "", "Discount", "0");
        db.insert("feeDeposits", "FeesId", "2", "StudentId", "101", "SessionId", "2", "ReceiptNo", "1006",
                "PayDate", "2026-04-12T00:00:00", "Mode", "Cash", "Amount", "");
        StudentFeeDetails a = openLedger();
        waitFor(() -> text(a, R.id.tvTotalRemain).equals("Pending: 9000"));
        assertEquals("Paid: 7500", text(a, R.id.tvTotalPaid));
        assertEquals(3, a.<RecyclerView>findViewById(R.id.feedetailsrecyclerview).getAdapter().getItemCount());
        assertEquals(2, a.<RecyclerView>findViewById(R.id.depositefeedetailsrecyclerview).getAdapter().getItemCount());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheLedgerWaiting() {
        staffSession("1");
        // failing makes the server answer FeesLedger with an error, so the ledger never gets a
        // usable reply.
        SchoolServer.failing.add("FeesLedger");
        openLedger();
        // The check runs right after building, before any looper run, so the latest dialog is
        // still the request's progress dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The test passes only if the failed call dismisses that dialog within the 20 seconds
        // waitFor allows.
        waitFor(() -> !progressShowing());
    }

    private StudentFeeDetails openLedger() {
        // Extras in the form the ledger screen reads them; image is empty.
        return Robolectric.buildActivity(StudentFeeDetails.class, new Intent(context, StudentFeeDetails.class)
                .putExtra("Sid", 5001).putExtra("image", "").putExtra("name", "Riya Sharma").putExtra("fname", "Mohan Sharma")).setup().get();
    }

    @Test
    public void todaysCollectionByClassAndItsPayers() {
        staffSession("1");
        // This deposit, dated today, is what the class row shows below as 6000.
        db.insert("feeDeposits", "FeesId", "3", "StudentId", "101", "SessionId", "2", "ReceiptNo", "1006",
                "PayDate", LocalDate.now() + "T10:30:00", "Mode", "Cash", "Amount", "6000");
        Activity byClass = Robolectric.buildActivity(ClasswiseFeeDetails.class).setup().get();
        View class5 = row(byClass, 0);
        assertEquals("Class 5", text(class5, R.id.text1));
        assertEquals("\u20B9 6000", text(class5, R.id.text5));
        ListView list = byClass.findViewById(R.id.feeListView);
        assertEquals(1, list.getCount());
        // Clicking position 0 stands for a tap on the first class; the same activity then opens
        // again for that class and lists who paid.
        list.performItemClick(class5, 0, 0);
        Activity payers = Robolectric.buildActivity(ClasswiseFeeDetails.class, shadowOf(byClass).getNextStartedActivity()).setup().get();
        assertEquals("Riya Sharma", text(row(payers, 0), R.id.text1));
        assertEquals(1, ((ListView) payers.findViewById(R.id.feeListView)).getCount());
    }

    /** Row i of a list screen, once the reply has filled it. */
    static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.feeListView);
        // Waits until there is an adapter and it holds more than i rows, so a list that is only
        // partly filled cannot return the wrong row.
        waitFor(() -> list.getAdapter() != null && list.getCount() > i);
        // A null convertView makes getView build a fresh row view that is not attached to the
        // list.
        return list.getAdapter().getView(i, null, list);
    }

    static RecyclerView rows(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // by hand at a fixed size before getChildAt can find any.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
