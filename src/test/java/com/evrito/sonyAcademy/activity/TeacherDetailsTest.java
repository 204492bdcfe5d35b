/*
 * Opens the staff profile under staff session 3 and checks that each labelled field, the title
 * line and the session come from that staff member's record. The dates are shown as day, short
 * upper-case month and year.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherDetailsTest extends AppTest {
    @Test
    public void showsTheTeachersOwnProfile() {
        staffSession("3");
        TeacherDetailsActivity a = Robolectric.buildActivity(TeacherDetailsActivity.class).setup().get();
        assertEquals("Anita Desai\nEmp Id : 1003", text(a, R.id.title));
        assertEquals("Anita Desai", text(a, R.id.text2));
        assertEquals("Science", text(a, R.id.text4));
        assertEquals("200300400", text(a, R.id.text10));
        assertEquals("01 APR 2019", text(a, R.id.text7));
        assertEquals("05 NOV 1990", text(a, R.id.text14));
        assertEquals("2026-2027", text(a, R.id.session));
    }
}
