/*
 * Reuses the class, faculty and section pickers inherited from TeacherMarks for attendance.
 * onCreate retitles the screen and hides the exam and subject spinners. onClick checks the three
 * choices in order before passing them on.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrito.sonyAcademy.pojo.CustomDialogBox;

/**
 * The teacher dashboard's attendance card: picks class, faculty and section as TeacherMarks does, then opens that
 * class's attendance in TeacherAttendenceActivity.
 */
public class TeacherClassess extends TeacherMarks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText("Attendance");
        spinExam.setVisibility(View.GONE);
        spinSubject.setVisibility(View.GONE);
    }

    /**
     * Replaces TeacherMarks' click handling entirely, since super is never called.
     */
    @Override
    public void onClick(View view) {
        // The checks stop at the first empty id, so only one dialog shows: class first, then
        // faculty, then section.
        if (classId.equals("")) {
            CustomDialogBox.showDialog(mContext, "Please Select Class");
        } else if (facultyId.equals("")) {
            CustomDialogBox.showDialog(mContext, "Please Select Faculty");
        } else if (sectionId.equals("")) {
            CustomDialogBox.showDialog(mContext, "Please Select Section");
        } else {
            // Each chosen name travels with its id, six extras in all.
            Intent intent = new Intent(this, TeacherAttendenceActivity.class);
            intent.putExtra("className", className);
            intent.putExtra("classId", classId);
            intent.putExtra("facultyName", facultyName);
            intent.putExtra("facultyId", facultyId);
            intent.putExtra("sectionName", sectionName);
            intent.putExtra("sectionId", sectionId);
            startActivity(intent);
        }
    }
}
