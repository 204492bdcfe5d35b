/*
 * Reuses the staff attendance register and swaps in the student's method, id key, session key and
 * type.
 */
package com.evrito.sonyAcademy.activity;

import android.os.Bundle;

/**
 * The student's monthly attendance register: the staff register's screen with the student's own call (MonthReg,
 * MasterId, SessionId), whose month rows open the student's calendar (type 0).
 */
public class MonthlyAttendanceRegisterActivity extends StaffAttendanceRegisterActivity {

    /**
     * Set in the constructor so they already hold when the inherited onCreate runs.
     */
    public MonthlyAttendanceRegisterActivity() {
        method = "MonthReg";
        idKey = "MasterId";
        sessionKey = "SessionId";
        type = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText("Attendance");
    }
}
