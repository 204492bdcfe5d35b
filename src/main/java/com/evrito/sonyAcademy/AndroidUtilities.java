/*
 * Hands work to the main thread through one Handler bound to the main Looper, which every caller
 * shares.
 */
package com.evrito.sonyAcademy;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtilities {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread, from a network callback's thread. */
    public static void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
