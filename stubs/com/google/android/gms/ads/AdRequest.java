// Stand-in for Google Mobile Ads' AdRequest (not served here): an empty request; loads never fill.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The SDK's "no fill" error code, handed to onAdFailedToLoad by every load here. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
