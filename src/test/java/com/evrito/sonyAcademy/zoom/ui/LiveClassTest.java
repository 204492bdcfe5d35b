/*
 * Checks the live-class screen, InitAuthSDKActivity, for a student and for a teacher. shownClasses
 * builds the activity, waits until its RecyclerView adapter holds the expected number of classes,
 * then measures and lays the list out so its rows exist. For student 101, joining the first class
 * must show a toast naming the meeting and the student, then record a readattendance row with
 * SessionId 2. The teacher must see one class, hosted by Anita Desai.
 */
package com.evrito.sonyAcademy.zoom.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LiveClassTest extends AppTest {
    @Test
    public void joiningAClassEntersItsMeetingAndRecordsAttendance() {
        studentSession("101");
        RecyclerView list = shownClasses(2);
        TextView host = list.getChildAt(0).findViewById(R.id.host);
        assertEquals("Ravi Kumar", host.getText().toString());
        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        assertEquals("Joining meeting 81234567890 as Riya Sharma", ShadowToast.getTextOfLatestToast());
        // waitFor polls, because the attendance row may appear only after the click has returned.
        waitFor(() -> db.row("readattendance", "StudentId", "101") != null);
        assertEquals("2", Db.str(db.row("readattendance", "StudentId", "101"), "SessionId"));
    }

    @Test
    public void aTeacherSeesTheClassesTheTeacherHolds() {
        staffSession("3");
        assertEquals("Anita Desai", ((TextView) shownClasses(1).getChildAt(0).findViewById(R.id.host)).getText().toString());
    }

    /** The live-class screen's list, once it shows this many classes. */
    private static RecyclerView shownClasses(int count) {
        RecyclerView list = Robolectric.buildActivity(InitAuthSDKActivity.class).setup().get().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
