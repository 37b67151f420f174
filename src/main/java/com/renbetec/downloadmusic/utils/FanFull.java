/*
 * Provides a lazily created shared object for a Facebook Audience Network full-screen
 * interstitial. initFan builds an ad from the fan_full_id string resource, and showAds keeps the
 * caller's listener and calls back through it.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.renbetec.downloadmusic.R;

public class FanFull {

    public static FanFull adsUtils;

    public static FanFull getSharedInstance() {
        if (adsUtils == null) {
            adsUtils = new FanFull();
        }
        return adsUtils;
    }

    public void initFan(Context context) {
        new InterstitialAd(context, context.getString(R.string.fan_full_id));
    }

    public FanAdsListener mAdsListener;
    // Always reports failure; no ad is shown here.
    public void showAds(FanAdsListener mAdsListener) {
        // The listener is stored and then invoked, so callers must pass a non-null one.
        this.mAdsListener = mAdsListener;
        this.mAdsListener.onAdsFailed();
    }

    public interface FanAdsListener {
        void onAdsFailed();
    }
}
