/*
 * Stand-in for the push client's start at the app's start (Google's push servers can't be reached here): on the
 * first start of an install it makes this install's token and hands it to the app's messaging service, as the push
 * servers would. It serves no data.
 */
package com.google.firebase.messaging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.UUID;

public class PushTokenProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        SharedPreferences install = context.getSharedPreferences("push_token", Context.MODE_PRIVATE);
        // Firebase also issues a fresh token when it refreshes the old one; here the saved token
        // is never replaced, so onNewToken runs once per install.
        if (install.contains("token")) return true;
        String token = UUID.randomUUID().toString();
        install.edit().putString("token", token).apply();
        Intent event = new Intent(FirebaseMessagingService.MESSAGING_EVENT).setPackage(context.getPackageName());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(event, 0)) {
            context.startService(new Intent(event).setClassName(service.serviceInfo.packageName, service.serviceInfo.name)
                    .putExtra("token", token));
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
