/*
 * Shared static state and helpers for the screens. It holds the MIME strings used to query and
 * tell apart file types, the category flags and the details of the last picked file. It also
 * formats sizes and dates for display and wraps connectivity and toast calls. The flags and file
 * fields are plain mutable statics, so whichever screen wrote them last decides what the next
 * reader sees.
 */
package com.evtetra.Allfileviewer.docutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MIME types the file loaders ask the MediaStore for, the flags of the file type being browsed,
 * and the details of the file opened last.
 */
public class MyConstants {

    public static final String pdf = "application/pdf";
    public static final String doc = "application/msword";
    public static final String docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String xls = "application/vnd.ms-excel";
    public static final String xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static final String ppt = "application/vnd.ms-powerpoint";
    public static final String pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static final String txt = "text/plain";

    // View type of the recent files rows; the list has one kind of row.
    public static final int CONTENT_TYPES = 0;

    public static boolean IS_MAIN, isAllFiles, isPdf, isWord, isExcel, isPpt, isText;

    public static String FILE_DATE, FILE_NAME, FILE_MIME_TYPE, FILE_PATH_STRING;
    public static Uri FILE_URI;
    public static File FILE_PATH;

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * An empty file gives "0 Bytes"; any other size gives a text without "0 Bytes", e.g. 10 gives
     * "10 B" and 1536 gives "1.5 KB".
     */
    public static String getSize(long size) {
        // Zero and negative sizes both take this branch.
        if (size <= 0) {
            return "0 Bytes";
        }
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or TB is reached. For example, 1536
        // becomes 1.5 with unit 1 (KB), and 5 × 1024⁵ stops at TB as 5120.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern keeps at most one decimal and groups thousands, so in an English locale
        // 1,048,064 bytes gives "1,023.5 KB".
        return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
    }

    /**
     * Formats MediaStore's seconds since the epoch as a date.
     */
    public static String getDate(long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. The month name follows
        // the default locale.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no active network, so the method returns false instead of
        // throwing.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
