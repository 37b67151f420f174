/*
 * Entry screen with no layout of its own: it starts Firebase Analytics, sets up the interstitial,
 * open-app, FanOpenApp and FanFull ad helpers, then opens LoadingActivity.
 */
package com.renbetec.downloadmusic.ui.activity.plash;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.utils.AdsOpenAppUtils;
import com.renbetec.downloadmusic.utils.AdsUtils;
import com.renbetec.downloadmusic.utils.FanFull;
import com.renbetec.downloadmusic.utils.FanOpenApp;

public class StartActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        FirebaseAnalytics.getInstance(this);
        AdsUtils.getSharedInstance().setupInterstitialAd(this);
        AdsOpenAppUtils.getSharedInstance().setupInterstitialAd(this);
        FanOpenApp.getSharedInstance().initFan(this);
        FanFull.getSharedInstance().initFan(this);
        // Finishing right after startActivity keeps this screen off the back stack, so pressing
        // back from LoadingActivity does not return here.
        startActivity(new Intent(this,LoadingActivity.class));
        finish();

    }
}
