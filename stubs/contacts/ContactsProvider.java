package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * doesn't have. It keeps one table of phone rows in an SQLite database in memory, with the columns
 * of ContactsContract.CommonDataKinds.Phone that MutiPhoneNumber reads: _id, display_name and
 * data1 (the number). It has no rows of its own: its caller inserts them. A query of
 * .../data/phones answers every row in the given sort order; one whose path ends in an id
 * (.../data/phones//ID) answers that row alone.
 */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("phones", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (uri.getPathSegments().size() > 2) {
            selection = "_id = ?";
            selectionArgs = new String[] {uri.getLastPathSegment()};
        }
        return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
