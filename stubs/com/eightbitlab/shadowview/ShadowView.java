// Stand-in for ShadowView (com.eightbitlab, not served here): a plain FrameLayout without the drawn shadow.
package com.eightbitlab.shadowview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {
    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
