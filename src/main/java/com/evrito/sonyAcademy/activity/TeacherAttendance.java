/*
 * Builds the day's staff attendance list through SoapActivity.showList and places phone calls for
 * its rows. onCreate hands showList a parser that turns the reply into a TeacherAttendanceAdapter.
 * callingPermission takes a number and either dials it or handles the CALL_PHONE permission.
 */
package com.evrito.sonyAcademy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evrito.sonyAcademy.adapter.TeacherAttendanceAdapter;
import com.evrito.sonyAcademy.pojo.TeacherAttendanceDatum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Today's attendance of the staff; tapping a row calls that staff member.
 */
public class TeacherAttendance extends SoapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parser reads the reply's EmployeeAttendance array and turns it back into text with
        // toString so Gson can map it. The anonymous TypeToken keeps the element type
        // List<TeacherAttendanceDatum> at runtime. SessionId comes from the stored empSessionID
        // and atDate from today().
        showList("Staff Attendance", "EmployeeAttendance", "EmployeeAttendance",
                json -> new TeacherAttendanceAdapter(this, new Gson().<List<TeacherAttendanceDatum>>fromJson(
                        json.getJSONArray("EmployeeAttendance").toString(), new TypeToken<List<TeacherAttendanceDatum>>() {
                        }.getType())),
                "SessionId", sessionManager.getValueSesion("empSessionID"), "atDate", today());
    }

    /** Calls the number once CALL_PHONE is granted; else asks for it (request code 2). */
    public void callingPermission(String mobile) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials at once, with no dialer confirmation, which is why CALL_PHONE must
            // be granted first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            // This branch runs after an earlier denial: the user gets only a toast, and no new
            // request is made.
            Toast.makeText(this, "Permission Access denied!", Toast.LENGTH_LONG).show();
        } else {
            // On the first ask the system dialog opens, and this method returns without calling.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
        }
    }
}
