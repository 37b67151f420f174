// Stand-in for Google Mobile Ads' banner AdView (not served here): an empty FrameLayout; loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No request leaves the device, so the unit id and the size have no use here. */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The size is dropped in this stub; the SDK's AdView keeps it and measures the banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    /** No ad is ever served and the app sets no listener on its banner, so the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
