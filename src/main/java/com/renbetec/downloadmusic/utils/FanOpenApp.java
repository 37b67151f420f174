/*
 * Lazily creates one shared instance. initFan builds a Facebook Audience Network interstitial from
 * the fan_full_open_app placement string resource.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.renbetec.downloadmusic.R;

public class FanOpenApp {

    public static FanOpenApp adsUtils;

    public static FanOpenApp getSharedInstance() {
        if (adsUtils == null) {
            adsUtils = new FanOpenApp();
        }
        return adsUtils;
    }

    public void initFan(Context context) {
        new InterstitialAd(context, context.getString(R.string.fan_full_open_app));
    }
}
