package com.evtetra.Allfileviewer;

import android.app.Application;

/**
 * Creates the app-open ad manager when the process starts.
 */
public class MyApplication extends Application {

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
