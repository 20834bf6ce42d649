// Stand-in for the Google Mobile Ads SDK's InterstitialAd: an ad service is not rebuilt here; every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.reportNoFill(adUnitId, () -> adListener);
    }

    public boolean isLoaded() {
        // This is always false, since loaded is never set; the SDK reports true after a successful
        // load.
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w("Ads", "interstitial " + adUnitId + " not loaded; nothing shown");
        }
    }
}
