/*
 * Wraps the default SharedPreferences in typed getters and setters, with one key constant per
 * setting and every write going through apply. getInstance hands out one shared instance and
 * rebuilds it whenever it is asked with a different application context.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in default SharedPreferences. Unset values read as false, 0 or "".
 */
public class PreferenceUtils {
    /**
     * Keys carry the package name as a prefix because the default preferences file is shared by
     * the whole app.
     */
    public static final String PREF_POSITION_TRENDING = "com.renbetec.downloadmusic.PREF_POSITION_TRENDING";
    public static final String PREF_FIRST_TRENDING = "com.renbetec.downloadmusic.PREF_FIRST_TRENDING";
    public static final String PREF_TRENDING = "com.renbetec.downloadmusic.PREF_TRENDING";
    public static final String PREF_SPINNER_POSITION = "com.renbetec.downloadmusic.PREF_SPINNER_POSITION";
    public static final String PREF_BB_SLIDER = "com.renbetec.downloadmusic.PREF_BB_SLIDER";
    public static final String PREF_VIR_SLIDER = "com.renbetec.downloadmusic.PREF_VIR_SLIDER";

    /**
     * The cached instance; getInstance replaces it rather than changing it.
     */
    public static PreferenceUtils sInstance;
    public Context context;
    public SharedPreferences mPref;

    public PreferenceUtils(Context context) {
        this.context = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Holds the application context; a new one (as in each test) gets a new instance.
     */
    public static PreferenceUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The check compares by reference, so the same application context always gets the cached
        // object back.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PreferenceUtils(app);
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it sees the new value.
        mPref.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return mPref.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /**
     * The stored position indexes AppConstants.getListLocate, and an unset value reads 0.
     */
    public void putPositionTrending(int position) {
        putInt(PREF_POSITION_TRENDING, position);
    }

    public int getPositionTrending() {
        return getInt(PREF_POSITION_TRENDING);
    }

    public boolean getFirstTrending() {
        return getBoolean(PREF_FIRST_TRENDING);
    }

    public void setFirstTrending(boolean first) {
        putBoolean(PREF_FIRST_TRENDING, first);
    }

    public void putTrending(String countryCode) {
        mPref.edit().putString(PREF_TRENDING, countryCode).apply();
    }

    public String getTrending() {
        return mPref.getString(PREF_TRENDING, "");
    }

    /**
     * Reads the value that setSpinnerPos stores under PREF_SPINNER_POSITION.
     */
    public int getSpinerPosition() {
        return getInt(PREF_SPINNER_POSITION);
    }

    public void setSpinnerPos(int position) {
        putInt(PREF_SPINNER_POSITION, position);
    }

    /**
     * Bass boost strength, knob step * 100.
     */
    public int getBBSlider() {
        return getInt(PREF_BB_SLIDER);
    }

    public void setBBSlider(int value) {
        putInt(PREF_BB_SLIDER, value);
    }

    /**
     * Virtualizer strength, knob step * 100.
     */
    public int getVirSlider() {
        return getInt(PREF_VIR_SLIDER);
    }

    public void setVirSlider(int value) {
        putInt(PREF_VIR_SLIDER, value);
    }
}
