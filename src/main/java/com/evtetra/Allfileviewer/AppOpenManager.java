/*
 * Keeps one app-open ad ready and shows it each time the whole process comes back to the
 * foreground. The constructor subscribes the same object to two sources. Activity callbacks keep
 * currentActivity pointing at the activity last started or resumed. The process lifecycle's
 * ON_START drives showAdIfAvailable. A show needs both a loaded ad and a current activity;
 * otherwise a load starts and the ad waits for the next foreground. After a dismissal the used ad
 * is dropped and the next one is requested at once, so each loaded ad is shown at most once.
 */
package com.evtetra.Allfileviewer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground, and
 * requests one when none is loaded. AppOpenManager_LifecycleAdapter calls onStart.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so it is shared by every instance. It is set only once the ad is actually on screen,
     * and it stops a second start from showing another ad over it.
     */
    private static boolean isShowingAd = false;
    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // The process lifecycle's ON_START fires when the app returns to the foreground after all
        // its activities were stopped, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart");
        showAdIfAvailable();
    }

    private void showAdIfAvailable() {
        if (isShowingAd) {
            return;
        }
        // On a cold start onStart can run before any ad has loaded, so the first foreground
        // usually only starts the load.
        if (appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        appOpenAd.show(currentActivity, new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before fetchAd is called, because fetchAd's guard returns at once while
                // an ad is still held and no new one would be requested.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
    }

    private void fetchAd() {
        // An ad that is already loaded is kept; only a null field leads to a new request.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_id), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // A failed load leaves appOpenAd null, so the next foreground start
                        // requests again through showAdIfAvailable.
                        Log.d(LOG_TAG, "app-open ad failed to load: " + errorCode);
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity is cleared, so destroying an older activity keeps the
        // reference to the one in front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
