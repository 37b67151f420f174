/*
 * Manages one Google Mobile Ads interstitial for the open-app placement through a shared instance.
 * setupInterstitialAd must run first, because it creates the ad, attaches the callbacks and starts
 * the first load. showInterstitialAd shows the ad only when it is loaded; otherwise it reports
 * failure at once and starts a new load. isReload allows one automatic retry after a failed load,
 * until the next show resets it.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.renbetec.downloadmusic.R;

public class AdsOpenAppUtils {
    public static AdsOpenAppUtils adsUtils;
    public InterstitialAd interstitialAd;
    public boolean isReload = false;

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static AdsOpenAppUtils getSharedInstance() {
        if (adsUtils == null) {
            adsUtils = new AdsOpenAppUtils();
        }
        return adsUtils;
    }

    public void setupInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ads_full_open_app));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener != null) {
                    adCloseListener.onAdClose();
                }

                // Preloads the next ad once the caller has been told of the close, so the
                // following show can find a loaded ad.
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load is retried only once, because the flag stays true. Further
                // failures then stop reloading until showInterstitialAd sets isReload back to
                // false.
                if (!isReload) {
                    isReload = true;
                    loadInterstitialAd();
                }
                super.onAdFailedToLoad(i);
            }
        });
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        RequestConfiguration.Builder configuration =
                new RequestConfiguration.Builder();
        configuration.setTestDeviceIds(AppConstants.testDevices());
        MobileAds.setRequestConfiguration(configuration.build());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Before setup the field is null, so only the global request configuration is updated.
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest);
        }
    }

    public AdCloseListener adCloseListener;

    public void showInterstitialAd(AdCloseListener listener) {
        // This replaces any earlier listener, so only the latest caller gets the callbacks. A null
        // listener is allowed.
        adCloseListener = listener;
        if (canShowInterstitialAd()) {
            isReload = false;
            interstitialAd.show();
        } else {
            if (adCloseListener != null) adCloseListener.onAdFailed();
            loadInterstitialAd();
        }
    }

    public boolean canShowInterstitialAd() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public interface AdCloseListener {
        void onAdClose();
        void onAdFailed();
    }
}
