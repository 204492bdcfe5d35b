/*
 * Reuses the absent-list screen and changes only two things: the status code it works with and the
 * toolbar title, which is set once the parent has built its views.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

/**
 * The present students per class for a date: the list of ClassAttendanceAbsent with the present
 * counts.
 */
public class ClassAttendancePresent extends ClassAttendanceAbsent {

    public ClassAttendancePresent() {
        // Set in the constructor, before onCreate runs, so the value is in place whenever the
        // parent reads it.
        status = "P";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText("Class Present");
    }
}
