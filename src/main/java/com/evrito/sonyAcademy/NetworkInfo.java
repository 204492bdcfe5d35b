/*
 * Reports whether the device has a connected active network. A missing connectivity service or no
 * active network counts as offline.
 */
package com.evrito.sonyAcademy;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }
}
