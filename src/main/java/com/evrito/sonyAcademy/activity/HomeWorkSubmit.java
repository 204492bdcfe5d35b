/*
 * Adds a submit box to the homework detail screen. The student picks a file, whose Uri comes back
 * through onActivityResult and is kept. submit then posts it as a multipart form with the
 * homework's Lid and the session's MasterId and SessionId. Picking, reading the result and
 * uploading are all left to HomeWorkCalls.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

import okhttp3.MultipartBody;

/** A student submits a homework (extras Lid, subject, details, topic, time, file) with a file from the phone. */
public class HomeWorkSubmit extends HomeWorkDetail {
    /**
     * Null until a pick returns a Uri; submit refuses to send while it is null.
     */
    private Uri file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.submitBox).setVisibility(View.VISIBLE);
        findViewById(R.id.btnFile).setOnClickListener(v -> HomeWorkCalls.pickFile(this));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current Uri goes in and the returned one replaces it, so HomeWorkCalls decides what
        // a cancelled or unrelated result leaves here.
        file = HomeWorkCalls.picked(this, requestCode, resultCode, data, file);
    }

    private void submit() {
        if (file == null) {
            Toast.makeText(this, "Please choose a file", Toast.LENGTH_SHORT).show();
            return;
        }
        SessionManager session = new SessionManager(this);
        // Lid is read with getInt, so a missing extra is sent as "0".
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Lid", String.valueOf(extras.getInt("Lid")))
                .addFormDataPart("Id", session.getValueSesion("MasterId"))
                .addFormDataPart("SessionId", session.getValueSesion("SessionId"));
        HomeWorkCalls.upload(this, "SubmitHomeWork", form, file, "Homework submitted");
    }
}
