/*
 * Implements FilesDao with SQL run through a RoomDatabase. Three statement adapters, built once in
 * the constructor and kept in fields, hold the insert, delete and update SQL and bind a
 * FileModelDB's fields to the numbered parameters; the write methods run them inside a
 * transaction. The two queries acquire a pooled RoomSQLiteQuery and read the cursor. They close
 * the cursor and release the statement in finally, even when reading throws.
 */
package com.evtetra.Allfileviewer.documentdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtetra.Allfileviewer.documentmodel.FileModelDB;

import java.util.ArrayList;
import java.util.List;

public final class FilesDao_Impl implements FilesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFileModelDB;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileModelDB;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFileModelDB;

  public FilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileModelDB = new EntityInsertionAdapter<FileModelDB>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that conflicts on a unique key and writes the new one.
        // nullif passes NULL in place of an id of 0, so id 0 becomes NULL while id 7 stays 7.
        return "INSERT OR REPLACE INTO `FileModelDB`(`id`,`file_uri`,`file_type`,`added_date`,`title`,`size`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModelDB value) {
        // Parameters are 1-based and follow the column list order. Each nullable String is bound
        // as SQL NULL, not as an empty string.
        stmt.bindLong(1, value.getId());
        if (value.getFile_uri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile_uri());
        }
        if (value.getFile_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile_type());
        }
        if (value.getAdded_date() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdded_date());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSize());
        }
      }
    };
    this.__deletionAdapterOfFileModelDB = new EntityDeletionOrUpdateAdapter<FileModelDB>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row; other fields of the model are ignored, and an id that
        // matches no row deletes nothing.
        return "DELETE FROM `FileModelDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModelDB value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFileModelDB = new EntityDeletionOrUpdateAdapter<FileModelDB>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set from the model, and OR ABORT makes a constraint
        // failure abort the statement.
        return "UPDATE OR ABORT `FileModelDB` SET `id` = ?,`file_uri` = ?,`file_type` = ?,`added_date` = ?,`title` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileModelDB value) {
        stmt.bindLong(1, value.getId());
        if (value.getFile_uri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile_uri());
        }
        if (value.getFile_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile_type());
        }
        if (value.getAdded_date() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdded_date());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSize());
        }
        // The id is bound again as parameter 7 for the WHERE clause, so updating a model with id 5
        // rewrites row 5 and leaves all other rows untouched.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(FileModelDB fileModel) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back; delete and update follow the same pattern.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileModelDB.insert(fileModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FileModelDB fileModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFileModelDB.handle(fileModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FileModelDB fileModel) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFileModelDB.handle(fileModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileModelDB> getAll() {
    final String _sql = "SELECT * FROM fileModelDB";
    // The second argument is the number of bind parameters, zero here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("file_uri");
      final int _cursorIndexOfFileType = _cursor.getColumnIndexOrThrow("file_type");
      final int _cursorIndexOfAddedDate = _cursor.getColumnIndexOrThrow("added_date");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      // The list is presized to the row count, and an empty table yields an empty list, never
      // null.
      final List<FileModelDB> _result = new ArrayList<FileModelDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileModelDB _item;
        _item = new FileModelDB();
        final int _tmpId;
        // Each row becomes a new FileModelDB filled through its setters; a NULL text column comes
        // back as a null String.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFile_uri;
        _tmpFile_uri = _cursor.getString(_cursorIndexOfFileUri);
        _item.setFile_uri(_tmpFile_uri);
        final String _tmpFile_type;
        _tmpFile_type = _cursor.getString(_cursorIndexOfFileType);
        _item.setFile_type(_tmpFile_type);
        final String _tmpAdded_date;
        _tmpAdded_date = _cursor.getString(_cursorIndexOfAddedDate);
        _item.setAdded_date(_tmpAdded_date);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isDataExist(String title) {
    final String _sql = "SELECT * FROM fileModelDB WHERE title =?";
    // The single parameter is the title. A null title binds SQL NULL, and because title = NULL
    // matches no row, the result is then false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // With at least one match, column 0 of the first row is read as an int and any nonzero value
      // gives true; with no match the result is false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
