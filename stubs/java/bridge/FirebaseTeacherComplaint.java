/*
 * Stand-in until the real activity/FirebaseTeacherComplaint compiles (issue 10): an empty screen, which the chat's
 * conversation lists start from their menu. Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FirebaseTeacherComplaint extends AppCompatActivity {
}
