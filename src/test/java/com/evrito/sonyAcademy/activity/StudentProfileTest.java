/*
 * Opens the student dashboard under the session of student 101 and checks that the name line,
 * class and date of birth are filled from that student's record. The name line joins the student's
 * name and the parent's name.
 */
package com.evrito.sonyAcademy.activity;

import static org.junit.Assert.assertEquals;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentProfileTest extends AppTest {
    @Test
    public void showsTheLoggedInStudentsProfile() {
        studentSession("101");
        Stu_Board_Activity a = Robolectric.buildActivity(Stu_Board_Activity.class).setup().get();
        assertEquals("Riya Sharma D/O Mohan Sharma", text(a, R.id.tvStName));
        assertEquals("Class 5", text(a, R.id.tvStClass));
        assertEquals("12-04-2015", text(a, R.id.tvStDob));
    }
}
