/*
 * Typed getters and setters over one private preferences file, each pairing a fixed key with a
 * default that is returned while nothing is stored. Instances come either from getInstance, which
 * caches the first one in a static field, or from the public constructor, which builds a separate
 * object over the same file. Setters write through the stored editor with apply, except savePref,
 * which commits synchronously.
 */
package com.evtetra.Allfileviewer.docutils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPref {

    private static final String PREFS_NAME = "settings_prefs";
    private final SharedPreferences mPrefs;
    private final SharedPreferences.Editor editor;

    private static final String removeAdsKey = "remove_ads";
    private static final String permissionKey = "permission_key";

    private static final String DOWNLOAD_COUNT = "download_count";
    private static final String LANGUAGE = "language";

    public static String data;
    public static MySharedPref sMySharedPref;

    private static final String AUTO_DOWNLOAD = "auto_download";
    private static final String AUTO_PLAY = "auto_play";
    private static final String FIRST_RUN = "first_run";
    private static final String FIRST_INSTALL = "first_install";

    /**
     * Creates the shared instance lazily from the first context passed in; later calls return that
     * same instance and ignore their context argument.
     */
    public static MySharedPref getInstance(Context context) {
        if (sMySharedPref == null) {
            sMySharedPref = new MySharedPref(context);
        }

        return sMySharedPref;
    }

    public MySharedPref(Context context) {
        // One editor is kept and reused by every setter.
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = mPrefs.edit();
    }

    public Boolean getRemoveAds() {
        return mPrefs.getBoolean(removeAdsKey, false);
    }

    public void setRemoveAds(Boolean value) {
        editor.putBoolean(removeAdsKey, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    public Boolean getPermission() {
        return mPrefs.getBoolean(permissionKey, false);
    }

    public void setPermission(Boolean value) {
        editor.putBoolean(permissionKey, value);
        editor.apply();
    }

    public int getDownloadCount() {
        return mPrefs.getInt(DOWNLOAD_COUNT, 0);
    }

    public void setDownloadCount(int value) {
        editor.putInt(DOWNLOAD_COUNT, value);
        editor.apply();
    }

    public boolean getAutoDownload() {
        return mPrefs.getBoolean(AUTO_DOWNLOAD, false);
    }

    public void setAutoDownload(boolean value) {
        editor.putBoolean(AUTO_DOWNLOAD, value);
        editor.apply();
    }

    public boolean getAutoPlay() {
        return mPrefs.getBoolean(AUTO_PLAY, false);
    }

    public void setAutoPlay(boolean value) {
        editor.putBoolean(AUTO_PLAY, value);
        editor.apply();
    }

    public boolean getFirstRun() {
        // Defaults to true, so a fresh install reads as first run until false is stored.
        return mPrefs.getBoolean(FIRST_RUN, true);
    }

    public void setFirstRun(boolean value) {
        editor.putBoolean(FIRST_RUN, value);
        editor.apply();
    }

    public boolean getFirstInstall() {
        return mPrefs.getBoolean(FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean value) {
        editor.putBoolean(FIRST_INSTALL, value);
        editor.apply();
    }



    public String getPreferredLanguage() {
        // Falls back to "en" when no language has been saved.
        return mPrefs.getString(LANGUAGE, "en");
    }

    public void setPreferredLanguage(String value) {
        editor.putString(LANGUAGE, value);
        editor.apply();
    }

    /**
     * Stores an int under any caller-chosen key in the same file as the named settings; commit
     * writes synchronously and its success result is discarded.
     */
    public void savePref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntPref(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }
}
