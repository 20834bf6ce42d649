// Stand-in for the device's MediaStore (authority "media"), which Robolectric doesn't have.
// The start and the tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
// It serves the files under the external storage's Documents folder (recursively), rescanned on every query.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        // Extensions outside this table get a null MIME type here, whereas the real MediaStore
        // derives one for any extension the platform knows.
        MIME_TYPES.put("txt", "text/plain");
    }

    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + FileColumns._ID + " INTEGER PRIMARY KEY, "
                + FileColumns.DATA + " TEXT, " + FileColumns.MIME_TYPE + " TEXT, "
                + FileColumns.TITLE + " TEXT, " + FileColumns.SIZE + " INTEGER, "
                + FileColumns.DATE_ADDED + " INTEGER, " + FileColumns.DATE_MODIFIED + " INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        refresh();
        String id = itemId(uri);
        if (id != null) {
            String idCondition = FileColumns._ID + "=?";
            selection = selection == null || selection.isEmpty()
                    ? idCondition : "(" + selection + ") AND " + idCondition;
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[n + 1];
            if (n > 0) {
                System.arraycopy(selectionArgs, 0, args, 0, n);
            }
            args[n] = id;
            selectionArgs = args;
        }
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.getCount(); // fill the cursor now, before a later rescan replaces the rows
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = lookUp(uri, FileColumns.DATA);
        if (path == null) {
            throw new FileNotFoundException("No media item for " + uri);
        }
        // The mode argument is ignored and files always open read-only, unlike MediaStore, which
        // grants write access for "w" modes to callers allowed to change the item.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return lookUp(uri, FileColumns.MIME_TYPE);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts always fail here, whereas the real MediaStore accepts new items.
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }

    private String lookUp(Uri uri, String column) {
        if (itemId(uri) == null) {
            return null;
        }
        try (Cursor cursor = query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static String itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private void refresh() {
        // Only the Documents folder is indexed, and synchronously on every query, unlike
        // MediaStore, which scans all shared storage in the background.
        File root = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        List<File> files = new ArrayList<>();
        collect(root, files);
        List<File> unseen = new ArrayList<>();
        for (File file : files) {
            if (!ids.containsKey(file.getAbsolutePath())) {
                unseen.add(file);
            }
        }
        unseen.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getAbsolutePath));
        for (File file : unseen) {
            ids.put(file.getAbsolutePath(), nextId++);
        }
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                String extension = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
                ContentValues values = new ContentValues();
                values.put(FileColumns._ID, ids.get(file.getAbsolutePath()));
                values.put(FileColumns.DATA, file.getAbsolutePath());
                values.put(FileColumns.MIME_TYPE, MIME_TYPES.get(extension));
                values.put(FileColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
                values.put(FileColumns.SIZE, file.length());
                // DATE_ADDED copies the modification time here, while MediaStore records when the
                // item was first indexed.
                values.put(FileColumns.DATE_ADDED, file.lastModified() / 1000);
                values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.isFile()) {
                out.add(child);
            }
        }
    }
}
