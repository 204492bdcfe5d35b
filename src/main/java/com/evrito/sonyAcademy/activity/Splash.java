/*
 * Shows the splash layout, waits 2.5 seconds on a background thread and then routes the user by
 * the stored session. When the user is logged in and "via" is set, values stored under alternate
 * keys are first copied back over the active ones. The resulting loginType then picks one of four
 * dashboards, or the login screen for any other value. A user who is not logged in goes straight
 * to login, and the splash activity finishes itself after starting the next screen.
 */
package com.evrito.sonyAcademy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.app.SessionManager;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The wait and the session checks run off the main thread, so the sleep does not block the
        // splash layout from showing.
        Thread splash_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A fixed 2500 ms delay comes before any routing.
                    Thread.sleep(2500);
                    final SessionManager sessionManager = new SessionManager(Splash.this);
                    if (sessionManager.isLoggedIn()) {
                        // restore the primary account's session values
                        if (sessionManager.getValueSesion("via") != null && !sessionManager.getValueSesion("via").equals("")) {

                            // Each copy moves one stored value into the key the dashboards read:
                            // TempType becomes loginType, via becomes Id, SESSION becomes
                            // empSessionID and ssid becomes SID. The value under
                            // SessionManager.Password goes to the literal key "Password".
                            sessionManager.setValueSession("loginType", sessionManager.getValueSesion("TempType"));
                            sessionManager.setValueSession("Id", sessionManager.getValueSesion("via"));
                            sessionManager.setValueSession("empSessionID", sessionManager.getValueSesion("SESSION"));
                            sessionManager.setValueSession("SID", sessionManager.getValueSesion("ssid"));
                            sessionManager.setValueSession("Password", sessionManager.getValueSesion(SessionManager.Password));

                        }
                        // Runs after the copy, so when via is set the value taken from TempType
                        // decides the screen; the match is exact and case-sensitive.
                        switch (sessionManager.getValueSesion("loginType")) {

                            case "Teacher":
                                Intent intent1 = new Intent(Splash.this, TeacherDashboardActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
                                // target in the task. It removes the activities above that
                                // instance and delivers the intent to its onNewIntent instead of
                                // creating a new instance.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent1);
                                break;
                            case "Student":
                                Intent intent2 = new Intent(Splash.this, Dash_Board_Activity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent2);
                                break;
                            case "Coordinator":
                                Intent intent3 = new Intent(Splash.this, Coordinator.class);
                                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent3);
                                break;
                            case "Admin":
                                Intent intent4 = new Intent(Splash.this, AdminDashboardActivity.class);
                                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent4);
                                break;
                            // Any other loginType value sends the user to login even though
                            // isLoggedIn returned true.
                            default:
                                Intent intent5 = new Intent(Splash.this, LoginActivity.class);
                                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent5);
                                break;
                        }
                    } else {

                        Intent intent = new Intent(Splash.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // next screen does not return here.
                    finish();

                } catch (InterruptedException e) {
                    // Reached only if the sleeping thread is interrupted; then no screen is
                    // started and finish is skipped.
                    Toast.makeText(Splash.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        splash_thread.start();

    }

    @Override
    public void onStart() {
        // Only calls through to the default behaviour.
        super.onStart();

    }


    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // started the activity.
        setIntent(intent);
    }
}
