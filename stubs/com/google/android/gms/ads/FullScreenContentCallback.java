// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: callbacks for full-screen ads, empty by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
