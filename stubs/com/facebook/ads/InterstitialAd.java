// Stand-in for Facebook Audience Network's InterstitialAd (not served here): the app only constructs it; nothing loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The context and placement id are ignored in this stub; the SDK's InterstitialAd keeps them.
     */
    public InterstitialAd(Context context, String placementId) {
    }
}
