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
        InitAuthSDKActivity a = Robolectric.buildActivity(InitAuthSDKActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView host = list.getChildAt(0).findViewById(R.id.host);
        assertEquals("Ravi Kumar", host.getText().toString());
        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        assertEquals("Joining meeting 81234567890 as Riya Sharma", ShadowToast.getTextOfLatestToast());
        waitFor(() -> db.row("readattendance", "StudentId", "101") != null);
        assertEquals("2", Db.str(db.row("readattendance", "StudentId", "101"), "SessionId"));
    }

    @Test
    public void aTeacherSeesTheClassesTheTeacherHolds() {
        staffSession("3");
        InitAuthSDKActivity a = Robolectric.buildActivity(InitAuthSDKActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Anita Desai", ((TextView) list.getChildAt(0).findViewById(R.id.host)).getText().toString());
    }
}
