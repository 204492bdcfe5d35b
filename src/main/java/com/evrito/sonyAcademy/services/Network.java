/*
 * Each getInstance call builds a fresh wrapper that holds the application context, so keeping one
 * does not keep an activity alive; the check itself is left to NetworkInfo.isNetworkAvailable.
 */
package com.evrito.sonyAcademy.services;

import android.content.Context;

import com.evrito.sonyAcademy.NetworkInfo;

public class Network {
    private final Context context;

    private Network(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Network getInstance(Context context) {
        return new Network(context);
    }

    public boolean isInternetAvailable() {
        return NetworkInfo.isNetworkAvailable(context);
    }
}
