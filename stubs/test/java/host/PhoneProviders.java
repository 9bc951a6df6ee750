/*
 * Stand-in for the phone's own providers, which Robolectric does not have: the call log
 * (call_log), SMS (sms), the legacy contacts phones (contacts), ContactsContract data
 * (com.android.contacts) and the SIM's contacts (icc). One SQLite database holds a table per
 * authority; query, insert, update and delete run on it for real. openCursors counts the cursors
 * handed out and not yet closed.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.robolectric.Robolectric;

public class PhoneProviders extends ContentProvider {

    private SQLiteOpenHelper helper;
    public int openCursors;

    /** Registers one instance for every authority the app reads. */
    public static PhoneProviders register() {
        return Robolectric.setupContentProvider(PhoneProviders.class,
                "call_log;sms;contacts;com.android.contacts;icc");
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER,"
                        + " name TEXT, type INTEGER, duration INTEGER)");
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, type INTEGER,"
                        + " read INTEGER, body TEXT)");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, name TEXT, number TEXT)");
                db.execSQL("CREATE TABLE icc (_id INTEGER PRIMARY KEY, name TEXT, number TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String authority = uri.getAuthority();
        // The table is chosen by the authority alone and the path is ignored, so an id URI such as
        // …/contacts/7 acts on the whole table. The platform providers, by contrast, limit an id
        // URI to that row.
        return "com.android.contacts".equals(authority) ? "data" : authority;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        openCursors++;
        return new CursorWrapper(helper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                if (!isClosed()) {
                    openCursors--;
                }
                super.close();
            }
        };
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, while the platform's call log provider returns one.
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }
}
