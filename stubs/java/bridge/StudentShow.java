/*
 * Stand-in until the real activity/StudentShow compiles (issue 10; it needs FriendList of issue 8 first): an empty
 * screen, which the chat's conversation lists start from their menu. Delete this file when the real one joins the build.
 */
package com.evrito.sonyAcademy.activity;

import androidx.appcompat.app.AppCompatActivity;

public class StudentShow extends AppCompatActivity {
}
