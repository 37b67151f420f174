/*
 * Keeps a single Volley request queue for the whole app, built on the application context, and
 * hands requests to it through addToRequestQueue.
 */
package com.renbetec.downloadmusic.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the app, on the application context so it never holds an activity.
 */
public class VolleySingleton {
    public static VolleySingleton sInstance;
    public Context context;
    public RequestQueue mRequestQueue;

    public VolleySingleton(Context context) {
        this.context = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance and queue are made on first use, or when the application context differs
        // from the one the current instance was built on. Otherwise every caller shares the same
        // queue.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new VolleySingleton(app);
        }
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
