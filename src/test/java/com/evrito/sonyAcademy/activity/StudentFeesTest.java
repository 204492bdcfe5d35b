/*
 * Tests the student fee screens in order: the fees dashboard with its fee and deposit lists, the
 * review screen where fees are chosen to pay, and the result screen after payment. Lists are laid
 * out through AdminFeesTest.rows. Each next screen is built from the intent the previous screen
 * started, so its extras arrive as the app sends them. Amounts are compared through
 * AdminDashboardActivity.getCurrencyFormat, so the expected text follows the app's own formatting.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.AdminFeesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.pojo.Feedetailslistpojo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class StudentFeesTest extends AppTest {
    @Test
    public void showsTheStudentsOwnFeesAndPrintsAReceipt() {
        studentSession("101");
        Fees_Dash__Board_Activity a = Robolectric.buildActivity(Fees_Dash__Board_Activity.class).setup().get();
        RecyclerView deposits = rows(a.findViewById(R.id.depositefeedetailsrecyclerview));
        assertEquals(3, a.<RecyclerView>findViewById(R.id.feedetailsrecyclerview).getAdapter().getItemCount());
        assertEquals("Pending: " + AdminDashboardActivity.getCurrencyFormat("9000"), text(a, R.id.tvTotalRemain));
        View receipt = deposits.getChildAt(1);
        // Pressing receipt on the second deposit loads its print slip into that row's own web
        // view, with the receipt number and session id in the URL.
        receipt.findViewById(R.id.receipt).performClick();
        WebView slip = receipt.findViewById(R.id.web_view);
        assertEquals("https://app.schoolportal.example/home/Printslip/101?ReceiptNo=1002&SessionId=2", shadowOf(slip).getLastLoadedUrl());
    }

    @Test
    public void feesArePickedInOrder() {
        studentSession("101");
        Fees_Dash__Board_Activity fees = Robolectric.buildActivity(Fees_Dash__Board_Activity.class).setup().get();
        rows(fees.findViewById(R.id.feedetailsrecyclerview));
        fees.findViewById(R.id.btnPay).performClick();
        FeesReview review = Robolectric.buildActivity(FeesReview.class, shadowOf(fees).getNextStartedActivity()).setup().get();
        RecyclerView list = rows(review.findViewById(R.id.feesRecyclerView));
        assertEquals(2, list.getChildCount());  // Riya's admission fee is paid; both tuition fees are left
        // The second fee cannot be chosen before the first, so the click is refused with a toast
        // and the amount stays zero.
        list.getChildAt(1).performClick();
        assertEquals("Please select previous fee", ShadowToast.getTextOfLatestToast());
        assertEquals("Amount: " + AdminDashboardActivity.getCurrencyFormat("0"), text(review, R.id.tvAmount));
        list.getChildAt(0).performClick();
        // The list is laid out again after the first pick, before the second row is clicked.
        rows(list).getChildAt(1).performClick();
        // With both tuition fees chosen, the amount equals the 9000 that the dashboard showed as
        // pending.
        assertEquals("Amount: " + AdminDashboardActivity.getCurrencyFormat("9000"), text(review, R.id.tvAmount));
    }

    @Test
    public void payingShowsThePaymentServicesUnpaidAnswer() {
        studentSession("101");
        ArrayList<Feedetailslistpojo> toPay = new ArrayList<>();
        // A single fee is passed straight in as the fees extra, without the dashboard, and the
        // result screen later shows 3000.00 for it.
        toPay.add(new Feedetailslistpojo("Quarterly", "Tuition Fee Q1", "6000", "0", "3000", "2"));
        FeesReview review = Robolectric.buildActivity(FeesReview.class,
                new Intent(context, FeesReview.class).putParcelableArrayListExtra("fees", toPay)).setup().get();
        rows(review.findViewById(R.id.feesRecyclerView)).getChildAt(0).performClick();
        review.findViewById(R.id.btnPay).performClick();
        // The result screen is built from the intent the pay button started, and it shows the
        // payment service's unpaid answer with a transaction id that begins with 5001 and a dash.
        Result result = Robolectric.buildActivity(Result.class, shadowOf(review).getNextStartedActivity()).setup().get();
        assertEquals("3000.00", text(result, R.id.tvamount));
        assertEquals("UNPAID", text(result, R.id.tvtxnstatus));
        assertTrue(text(result, R.id.tvtxnId).startsWith("5001-"));
        // The return button finishes the result screen.
        result.findViewById(R.id.btreturn).performClick();
        assertTrue(result.isFinishing());
    }
}
