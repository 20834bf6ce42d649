/*
 * Immutable record of one file as the list holds it: title, MIME type, size as text, the date
 * added as a number, and the content URI. The constructor fixes all five values and they are
 * exposed only through getters, so a row cannot change after it is built.
 */
package com.evtetra.Allfileviewer.documentmodel;

import android.net.Uri;

/**
 * One document row of the MediaStore, as the file list shows it.
 */
public class FileModel {
    private final String title;
    private final String mimeType;
    private final String size;
    private final long dateAdded;
    private final Uri fileUri;

    public FileModel(String title, String mimeType, String size, long dateAdded, Uri fileUri) {
        this.title = title;
        this.mimeType = mimeType;
        this.size = size;
        this.dateAdded = dateAdded;
        this.fileUri = fileUri;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public Uri getFileUri() {
        return fileUri;
    }
}
