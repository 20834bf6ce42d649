/*
 * Declares the Room database whose one table holds FileModelDB rows at schema version 3, reached
 * through fileDao().
 */
package com.evtetra.Allfileviewer.documentdatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.evtetra.Allfileviewer.documentdao.FilesDao;
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;

@Database(entities = {FileModelDB.class}, version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FilesDao fileDao();
}
