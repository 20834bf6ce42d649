/*
 * Declares Room operations on the fileModelDB table: an insert that replaces conflicting rows,
 * delete and update matched by the entity's key, loading every row, and a title lookup that
 * returns a boolean.
 */
package com.evtetra.Allfileviewer.documentdao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evtetra.Allfileviewer.documentmodel.FileModelDB;

import java.util.List;

@Dao
public interface FilesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FileModelDB fileModel);

    @Delete
    void delete(FileModelDB fileModel);

    @Update
    void update(FileModelDB fileModel);

    @Query("SELECT * FROM fileModelDB")
    List<FileModelDB> getAll();

    @Query("SELECT * FROM fileModelDB WHERE title =:title")
    boolean isDataExist(String title);
}
