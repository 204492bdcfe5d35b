/*
 * getInstance is synchronized so that callers arriving together on first use share one instance,
 * and it keeps only the application context, so the static field keeps no activity alive. The
 * queue is created and started on first use, and every later addToRequestQueue goes to that same
 * running queue.
 */
package com.evrito.sonyAcademy.volly;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private RequestQueue mRequestQueue;
    private Context mCtx;

    private MySingleton(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // as Volley.newRequestQueue builds it, without that class's fallback to the Apache HTTP
            // client, which the JVM cannot load when the platform lacks it
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(mCtx.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            // start launches the cache and network dispatcher threads; requests added to a queue
            // that was never started would not run.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
