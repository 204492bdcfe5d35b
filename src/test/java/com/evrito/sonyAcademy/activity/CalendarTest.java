/*
 * Checks the holiday calendar after the database sync. syncedHolidays logs a student in, runs
 * DBUpdateTest.sync and lays out the holiday list so its rows exist. The tests then read the
 * titles and day counts, including across a daylight-saving change, and check that a teacher's
 * login starts the same sync.
 */
package com.evrito.sonyAcademy.activity;

import static com.evrito.sonyAcademy.activity.LoginTest.login;
import static com.evrito.sonyAcademy.activity.LoginTest.startedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.services.DBUpdate;
import com.evrito.sonyAcademy.services.DBUpdateTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

public class CalendarTest extends AppTest {
    /** The holiday list a student's calendar shows after the sync, laid out. */
    private ListView syncedHolidays() {
        studentSession("101");
        // The holiday rows come from this sync, so the Calendar activity is built only after it
        // has run.
        DBUpdateTest.sync(context, "5001");
        Calendar a = Robolectric.buildActivity(Calendar.class).setup().get();
        ListView list = a.findViewById(R.id.listView_holiday);
        // Measuring and laying out the ListView creates its row views; without this getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void showsTheSyncedHolidaysWithTheirDays() {
        ListView list = syncedHolidays();
        View row = list.getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Diwali", ((TextView) row.findViewById(R.id.tvHoliday)).getText().toString());
        // The count includes both ends of the range: 22 - 20 + 1 = 3.
        assertEquals("3", ((TextView) row.findViewById(R.id.days)).getText().toString());  // 20/10 to 22/10
    }

    @Test
    public void aHolidayAcrossTheClockChangeCountsAllItsDays() {
        // The extra holiday is added before the sync, so it is synced along with the two seeded
        // ones and appears as row 2.
        db.insert("holidays", "SchoolId", "1", "SessionId", "2", "HName", "Spring break", "DateFrom", "27/03/2027", "DateTo", "29/03/2027");
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));  // the clocks go forward on 28/03/2027
        try {
            // Across the change, 27/03 to 29/03 spans only 47 hours, so a count made by dividing
            // elapsed time by 24 hours would give 1 + 1 = 2 instead of 3.
            View row = syncedHolidays().getChildAt(2);
            assertEquals("Spring break", ((TextView) row.findViewById(R.id.tvHoliday)).getText().toString());
            assertEquals("3", ((TextView) row.findViewById(R.id.days)).getText().toString());
        } finally {
            // The default zone is restored even when an assertion fails, because
            // TimeZone.setDefault affects every later test in the JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aTeachersLoginSyncsTheHolidaysToo() {
        login("1003", "anita123");
        // The teacher's login must start DBUpdate; running it here fills the table that the
        // Calendar list reads.
        assertNotNull(startedService(DBUpdate.class));
        DBUpdateTest.run(context);
        assertEquals(2, ((ListView) Robolectric.buildActivity(Calendar.class).setup().get().findViewById(R.id.listView_holiday)).getCount());
    }
}
