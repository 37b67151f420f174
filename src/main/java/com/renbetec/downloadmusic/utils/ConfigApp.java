/*
 * Stores a JSON configuration string and a derived ad-type number in the default
 * SharedPreferences, behind a shared instance. putConfigApp saves the JSON and immediately
 * recomputes the ad type, which getTypeADs reads later. isHideRate and isBlockOnline each re-parse
 * the stored JSON on every call. When nothing is stored, reads fall back to the built-in default
 * JSON.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigApp {
    public static ConfigApp sInstance;
    public SharedPreferences mPref;

    public ConfigApp(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ConfigApp getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context stops the singleton from holding whatever Activity
            // the first caller passed.
            sInstance = new ConfigApp(context.getApplicationContext());
        }
        return sInstance;
    }

    public void putConfigApp(String configApp) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("PREF_CONFIG_APP", configApp);
        // apply() updates the in-memory preferences before writing to disk, so checkTypeAds
        // already sees the new JSON.
        editor.apply();
        checkTypeAds();
    }

    public void checkTypeAds() {
        boolean isOffAdmob = false;
        int percentAdmobVsFan = 50;
        boolean isOffFan = false;
        try {
            JSONObject jsonObject = new JSONObject(mPref.getString("PREF_CONFIG_APP",
                    "{\"version_code\":1, \"version_name\": \"1.0.1\", \"require_update\": false, \"disable_online\": false,\"isOffAdmob\": false,\"isOffFan\":false,\"hideRate\":false,\"data_type\":0,\"percent_AdmobVsFan\":75}"));
            // Keys are read in order, and a failure keeps the locals' defaults. If isOffFan is
            // missing, isOffAdmob keeps its parsed value, isOffFan stays false and the percentage
            // stays 50, not the 75 in the fallback JSON.
            isOffAdmob = jsonObject.getBoolean("isOffAdmob");
            isOffFan = jsonObject.getBoolean("isOffFan");
            percentAdmobVsFan = jsonObject.getInt("percent_AdmobVsFan");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 2 is chosen when isOffAdmob is set, or when isOffFan is clear and randomAds exceeds
        // the percentage; otherwise type 1 is chosen. With 75, a draw of 80 gives 2 and a draw of
        // 60 gives 1.
        if (isOffAdmob || (!isOffFan && AppUtils.randomAds() > percentAdmobVsFan)) {
            putTypeAds(2);
        } else {
            putTypeAds(1);
        }
    }

    public int getDataType() {
        return 0;
    }

    public final boolean isHideRate() {
        String app = getConfigApp();
        boolean hideRate = false;
        // An empty stored string skips parsing and returns false. A missing hideRate key also ends
        // as false through the catch.
        if (app.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(app);
                hideRate = jsonObject.getBoolean("hideRate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hideRate;
    }

    public final int getTypeADs() {
        // Returns 1 until checkTypeAds has stored a value.
        return mPref.getInt("TYPE_ADS", 1);
    }

    public final String getConfigApp() {
        return mPref.getString("PREF_CONFIG_APP",
                "{\"version_code\":1, \"version_name\": \"1.0.1\", \"require_update\": false, \"disable_online\": false,\"isOffAdmob\": false,\"isOffFan\":false,\"hideRate\":false,\"data_type\":0,\"percent_AdmobVsFan\":75}");
    }

    public void putTypeAds(int typeAds) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt("TYPE_ADS", typeAds);
        editor.apply();
    }

    public boolean isBlockOnline() {
        String app = getConfigApp();
        boolean isBlockOnline = false;
        if (app.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(app);
                isBlockOnline = jsonObject.getBoolean("disable_online");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isBlockOnline;
    }

}
