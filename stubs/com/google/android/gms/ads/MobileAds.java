// Stand-in for Google Mobile Ads' MobileAds (not served here): nothing to set up, as no request leaves the device.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
