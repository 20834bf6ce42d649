/*
 * Creates the app-open ad manager once per process, as soon as the application object is created.
 */
package com.evtetra.Allfileviewer;

import android.app.Application;

/**
 * Creates the app-open ad manager when the process starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager adds itself to the process lifecycle, which keeps it.
        new AppOpenManager(this);
    }
}
