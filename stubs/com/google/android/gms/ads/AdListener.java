// Stand-in for the Google Mobile Ads SDK's AdListener: callbacks for the ad stand-ins, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
