/*
 * Checks the student's month view in CalenderViewActivty. The test opens it for April 2026 and
 * waits for the reply to be read. It then lays out the whole window and walks the view tree to
 * collect each day label that is followed by an icon. The collected map must show present on the
 * 1st and 3rd and absent on the 2nd. A second test makes the attendance request fail and checks
 * that the progress indicator goes away.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.SchoolServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

public class CalenderViewTest extends AppTest {
    @Test
    public void marksTheStudentsPresentAndAbsentDaysOfTheMonth() {
        studentSession("101");
        Intent intent = new Intent(context, CalenderViewActivty.class).putExtra("Month", "Apr").putExtra("Year", "2026");
        CalenderViewActivty a = Robolectric.buildActivity(CalenderViewActivty.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && a.mArrayList != null);  // the dialog goes as the reply comes, before it is read
        CalendarView calendar = a.findViewById(R.id.calendarView);
        // The calendar must be paged to April, the Month extra passed in the intent.
        assertEquals(Calendar.APRIL, calendar.getCurrentPageDate().get(Calendar.MONTH));
        View root = a.getWindow().getDecorView();
        // Exact 1080x1920 specs give the calendar real sizes, so its day cells and their icons
        // exist before the tree is walked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A TreeMap orders the labels, so toString gives a fixed order; because the keys are
        // strings, "10" would sort before "2".
        Map<String, Integer> marked = new TreeMap<>();
        icons(root, marked);
        assertEquals("{1=" + R.drawable.present_icon + ", 2=" + R.drawable.absent_icon + ", 3=" + R.drawable.present_icon + "}",
                marked.toString());
    }

    @Test
    public void aServerErrorDoesNotLeaveTheCalendarWaiting() {
        studentSession("101");
        SchoolServer.failing.add("AttenReg");
        Intent intent = new Intent(context, CalenderViewActivty.class).putExtra("Month", "Apr").putExtra("Year", "2026");
        // Only create() runs, so the check below happens while the request is still pending.
        Robolectric.buildActivity(CalenderViewActivty.class, intent).create();  // its request is out; no looper has run to take the reply yet
        assertTrue(progressShowing());
        waitFor(() -> !progressShowing());
    }

    /** Day label to icon of every calendar day cell (a label followed by an icon) that shows one. */
    private static void icons(View view, Map<String, Integer> marked) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Past the last child getChildAt returns null, and instanceof is false for null, so
            // the last child needs no separate bound check.
            View next = group.getChildAt(i + 1);
            if (child instanceof TextView && next instanceof ImageView && ((ImageView) next).getDrawable() != null) {
                // getCreatedFromResId gives the drawable resource the icon was loaded from, which
                // is what the expected map compares.
                marked.put(((TextView) child).getText().toString(), shadowOf(((ImageView) next).getDrawable()).getCreatedFromResId());
            }
            // The walk recurses into every child, since day cells sit at any depth in the
            // calendar's layout.
            icons(child, marked);
        }
    }
}
