/*
 * Implements DBUpdate's CallBack with an empty method, so a finished sync's result is received and
 * ignored.
 */
package com.evrito.sonyAcademy.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.services.DBUpdate;

/**
 * The client DBUpdate keeps to tell when a sync is done; nothing is told yet.
 */
public class MainActivity extends AppCompatActivity implements DBUpdate.CallBack {
    @Override
    public void callBack(boolean result) {
    }
}
