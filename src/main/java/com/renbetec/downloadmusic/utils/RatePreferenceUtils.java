/*
 * Keeps its own private "rate_preference" file apart from the default preferences, so clearing one
 * set leaves the other intact. getInstance follows the same cache rule as PreferenceUtils and
 * rebuilds only when the application context changes.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the rate dialog: "don't show again", the time of the last "later" and the count of
 * download clicks.
 */
public class RatePreferenceUtils {
    public static final String PREF_DONT_SHOW_RATE = "PREF_DONT_SHOW_RATE";
    /**
     * Read through getTime as milliseconds, and 0 when never stored.
     */
    public static final String PREF_TIME_LATTER_30_MIN = "PREF_TIME_LATTER_30_MIN";
    public static final String PREF_COUNT = "PREF_COUNT";

    public static RatePreferenceUtils sInstance;
    public Context context;
    public SharedPreferences mPref;

    public RatePreferenceUtils(Context context) {
        this.context = context;
        mPref = context.getSharedPreferences("rate_preference", Context.MODE_PRIVATE);
    }

    public static RatePreferenceUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new RatePreferenceUtils(app);
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /**
     * A stored time in milliseconds; 0 when never set.
     */
    public long getTime(String key) {
        return mPref.getLong(key, 0L);
    }

    /**
     * Adds one to the count.
     */
    public void setCount() {
        // Reads, then writes. getCount sees the value that an earlier apply already put in memory,
        // so two calls in a row go from 0 to 2.
        mPref.edit().putInt(PREF_COUNT, getCount() + 1).apply();
    }

    public int getCount() {
        return mPref.getInt(PREF_COUNT, 0);
    }
}
