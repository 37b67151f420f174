// Stand-in for the "nativeadsbig" native ad TemplateView (not served here): an empty FrameLayout; native ads never fill.
package com.gianghv.nativeadsbig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The UnifiedNativeAd stand-in carries no assets, so the template stays empty. */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
