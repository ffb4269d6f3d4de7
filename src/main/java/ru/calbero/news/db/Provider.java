package ru.calbero.news.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The cache of shown news, one row per lid. Columns in the order callers read them: 0 lid, 1
 * status (1 read), 2 title, 3 date, 4 text, 5 category, 6 img, 7 istok, 8 liked, 9 unliked, 10
 * plus, 11 minus, 12 time (publication time, in seconds). The static methods work on the database
 * this provider opened when the app started.
 */
public class Provider extends ContentProvider {
    static final String TABLE = "news";
    public static final Uri CONTENT_URI = Uri.parse("content://ru.calbero.news.db.Provider/" + TABLE);
    /**
     * clearDB_OLD removes the rows whose time is more than this many seconds before now.
     */
    static final long KEEP_SECONDS = 7 * 24 * 60 * 60;

    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "news.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (lid INTEGER PRIMARY KEY, status INTEGER DEFAULT 0,"
                        + " title TEXT, date TEXT, text TEXT, category TEXT, img TEXT, istok TEXT,"
                        + " liked INTEGER DEFAULT 0, unliked INTEGER DEFAULT 0, plus INTEGER, minus INTEGER,"
                        + " time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /**
     * A lid that is already stored keeps its row, so its read and like state survive a refresh.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return ContentUris.withAppendedId(uri, values.getAsLong("lid"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * All rows, newest lid first.
     */
    public static Cursor getAllRows() {
        return db.query(TABLE, null, null, null, null, null, "lid DESC");
    }

    /**
     * The row of that lid, already moved onto it, or null when there is none.
     */
    public static Cursor getOneData(String lid) {
        Cursor cursor = db.query(TABLE, null, "lid = ?", new String[]{lid}, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    public static void updateStatus(int lid, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update(TABLE, values, "lid = ?", new String[]{String.valueOf(lid)});
    }

    public static void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        db.update(TABLE, values, null, null);
    }

    public static void clearDB() {
        db.delete(TABLE, null, null);
    }

    public static void clearDB_OLD() {
        long oldest = System.currentTimeMillis() / 1000 - KEEP_SECONDS;
        db.delete(TABLE, "time < ?", new String[]{String.valueOf(oldest)});
    }
}
