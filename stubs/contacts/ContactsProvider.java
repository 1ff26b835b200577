/*
 * Stand-in for the phone's contacts provider, which Robolectric has not. It keeps the data rows
 * inserted into it in an in-memory SQLite table and answers a contact's data-directory query,
 * content://com.android.contacts/contacts/ID/data, by the contact id in the URI.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, display_name TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("data", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Filters only by the URI's second path segment as the contact id and ignores the
        // selection and its arguments, which the real contacts provider applies.
        return db.query("data", projection, "contact_id = ?", new String[] { uri.getPathSegments().get(1) },
                null, null, sortOrder);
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
