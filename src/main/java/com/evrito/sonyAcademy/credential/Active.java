/*
 * Wraps the private Active preferences file for string reads and writes.
 */
package com.evrito.sonyAcademy.credential;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored credentials the data sync reads (Sid, Sessionid, SchoolId, session) and the date of
 * the last sync (last_update). A key never stored reads as "".
 */
public class Active {
    private static final String PREFERENCES = "Active";
    private SharedPreferences preferences;

    private Active(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Active getInstance(Context context) {
        // Returns a new wrapper on each call, but all wrappers share the one preferences file, so
        // a value set through one is read by another.
        return new Active(context);
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setKey(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        preferences.edit().putString(key, value).apply();
    }
}
