/*
 * Room entity for the history table. Each field maps to a column of the same name in FileModelDB,
 * and Room reads and writes them through the getter and setter pairs.
 */
package com.evtetra.Allfileviewer.documentmodel;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One opened file in the history table.
 */
@Entity
public class FileModelDB {

    /**
     * A new object keeps the default 0, which autoGenerate treats as unset, so SQLite assigns the
     * id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String file_uri;
    private String file_type;
    /**
     * Held as the date text that the document view copies from MyConstants.FILE_DATE, not as a
     * timestamp.
     */
    private String added_date;
    private String title;
    private String size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile_uri() {
        return file_uri;
    }

    public void setFile_uri(String file_uri) {
        this.file_uri = file_uri;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
