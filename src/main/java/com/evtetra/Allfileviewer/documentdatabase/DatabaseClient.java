/*
 * Lazily opens the Room database named FilesHistory once and returns the same AppDatabase to every
 * caller. Only the application context is kept, so the singleton holds no activity.
 */
package com.evtetra.Allfileviewer.documentdatabase;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one AppDatabase.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "FilesHistory").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
