// Stand-in for the device media store (the host's "media" provider): answers image queries from
// the image files found under external storage.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Read-only images provider. Each query scans external storage, puts every image file in a fresh
 * in-memory table (_id, _data, _display_name, bucket_display_name, mime_type) and runs the
 * query's projection, selection and sort order on it. Register it for authority "media".
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_display_name TEXT, mime_type TEXT)");
            addImages(db, Environment.getExternalStorageDirectory());
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            Cursor rows = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // the rows are copied out so the table can be closed here
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getString(i);
                }
                copy.addRow(row);
            }
            rows.close();
            return copy;
        } finally {
            db.close();
        }
    }

    // adds the image files under folder, at any depth
    public void addImages(SQLiteDatabase db, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                addImages(db, file);
            } else if (name.contains(".") && ext.matches("jpe?g|png|gif|bmp|webp")) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", name);
                values.put("bucket_display_name", folder.getName());
                values.put("mime_type", "image/" + (ext.equals("jpg") ? "jpeg" : ext));
                db.insert("images", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
