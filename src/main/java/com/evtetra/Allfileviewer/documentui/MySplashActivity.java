/*
 * Splash screen that logs an analytics event on open, begins loading an interstitial ad at once
 * and moves on to MainActivity when the start button is tapped. If the interstitial has loaded by
 * the time of the tap, a progress overlay shows for one second, the ad is shown, and MainActivity
 * starts only once the ad is closed; otherwise MainActivity starts immediately.
 */
package com.evtetra.Allfileviewer.documentui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.docutils.MySharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MySplashActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private Button buttonGetStarted;
    private TextView textViewLoading, textViewWait;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MySharedPref mMySharedPref;
    private final Handler handler = new Handler();
    private final int progressStatus = 0;
    /**
     * Static reference reassigned to each new instance in onCreate, so it points at the most
     * recently created splash.
     */
    public static MySplashActivity mySplashActivity;
    InterstitialAd mInterstitialAd;
    LinearLayout ll_PdfProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_splash);
        mySplashActivity = this;
        mContext = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("SplashActivity", bundle);
        mMySharedPref = new MySharedPref(mContext);

        buttonGetStarted = findViewById(R.id.btnGetStarted);
        progressBar = findViewById(R.id.progressBar);
        textViewLoading = findViewById(R.id.tvloading);
        textViewWait = findViewById(R.id.tvplease);
        ll_PdfProgress = findViewById(R.id.ll_PdfProgress);
        // Loading starts in onCreate so the ad has all the time until the tap to become ready.
        initInterstitial();

        buttonGetStarted.setOnClickListener(v -> {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                ll_PdfProgress.setVisibility(View.VISIBLE);
                // The one-second delay keeps the progress overlay visible before the ad covers the
                // screen, and the overlay is hidden in the same step that shows the ad.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                        ll_PdfProgress.setVisibility(View.GONE);
                    }
                }, 1000);
                // The close listener is set only on the ad path, so closing the ad is what leads
                // on to MainActivity there.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startMainActivity();
                    }
                });
                return;
            }
            startMainActivity();
        });
    }

    private void initInterstitial() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void startMainActivity() {
        Intent mainActivityIntent = new Intent(mContext, MainActivity.class);
        startActivity(mainActivityIntent);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
