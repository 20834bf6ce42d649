// Stand-in for the Google Mobile Ads SDK's AdSize: holds the requested banner width; no ad is ever
// laid out here, since the ads stand-in never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Only the width is kept; no adaptive height is computed, unlike the SDK.
        return new AdSize(width);
    }
}
