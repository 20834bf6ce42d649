// Stand-in for the Google Mobile Ads SDK's AdRequest: carries nothing, since no ad service is rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Every load fails with no fill, told to the listener that is set when the failure is
     * delivered on the main looper (the apps set their listener after loadAd).
     */
    static void reportNoFill(String adUnitId, Supplier<AdListener> listener) {
        Log.i("Ads", "no fill for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
