/*
 * Stand-in until the real activity/TeacherDashboardActivity compiles (issue 11; it needs every teacher screen first):
 * an empty screen, which TeacherAttendenceActivity's saved-attendance dialog starts.
 * Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import androidx.appcompat.app.AppCompatActivity;

public class TeacherDashboardActivity extends AppCompatActivity {
}
