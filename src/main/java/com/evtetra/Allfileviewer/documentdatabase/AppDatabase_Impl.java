/*
 * Room's implementation of AppDatabase for the single FileModelDB table at schema version 3.
 * createOpenHelper builds a RoomOpenHelper whose delegate does four jobs: it creates the table,
 * drops it on destructive migration, relays create and open events to registered callbacks, and
 * checks that the columns on disk match the entity. The two hash strings let RoomOpenHelper tell
 * whether the stored schema identity matches. The invalidation tracker watches FileModelDB, and
 * fileDao hands every caller one FilesDao that is made lazily.
 */
package com.evtetra.Allfileviewer.documentdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evtetra.Allfileviewer.documentdao.FilesDao;
import com.evtetra.Allfileviewer.documentdao.FilesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile FilesDao _filesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version that RoomOpenHelper compares with the version stored in the database
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only NOT NULL column. Every other column is nullable TEXT, and
        // onValidateSchema expects exactly that layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileModelDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_uri` TEXT, `file_type` TEXT, `added_date` TEXT, `title` TEXT, `size` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here is the first of the two hashes passed to RoomOpenHelper
        // below, so a newly created file already carries the identity that later opens expect.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4c1a3e0b7f29c6a5e8d0f1b2c3a4e5f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FileModelDB`");
        // mCallbacks is read into a local once, and the loop then runs over that single list
        // reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they can already use the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In the expected table, id is the primary key at position 1 and the other columns are
        // nullable with no default. There are no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsFileModelDB = new HashMap<String, TableInfo.Column>(6);
        _columnsFileModelDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModelDB.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModelDB.put("file_type", new TableInfo.Column("file_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModelDB.put("added_date", new TableInfo.Column("added_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModelDB.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileModelDB.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileModelDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileModelDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileModelDB = new TableInfo("FileModelDB", _columnsFileModelDB, _foreignKeysFileModelDB, _indicesFileModelDB);
        final TableInfo _existingFileModelDB = TableInfo.read(_db, "FileModelDB");
        // Any difference, such as a missing size column or a column of another type, fails
        // validation, and the message shows both layouts.
        if (!_infoFileModelDB.equals(_existingFileModelDB)) {
          return new RoomOpenHelper.ValidationResult(false, "FileModelDB(com.evtetra.Allfileviewer.documentmodel.FileModelDB).\n"
                  + " Expected:\n" + _infoFileModelDB + "\n"
                  + " Found:\n" + _existingFileModelDB);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d4c1a3e0b7f29c6a5e8d0f1b2c3a4e5f", "8f0e2d4c6b1a3957e2d4c6b8a0f1e3d5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileModelDB");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because the delete, checkpoint and VACUUM below all run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FileModelDB`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint after the commit moves the deletion from the write-ahead log into the
      // database file, and VACUUM then shrinks the file. VACUUM cannot run inside a transaction,
      // hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FilesDao fileDao() {
    // Double-checked locking on the volatile field. The unlocked read serves the common case, and
    // the second check under the lock keeps two threads from each creating a DAO.
    if (_filesDao != null) {
      return _filesDao;
    } else {
      synchronized(this) {
        if(_filesDao == null) {
          _filesDao = new FilesDao_Impl(this);
        }
        return _filesDao;
      }
    }
  }
}
