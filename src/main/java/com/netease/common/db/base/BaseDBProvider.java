/*
 * Each content URI is mapped to one table of a database supplied by the subclass. The first path
 * segment names the table, and it must be in the list given to the constructor. Queries run on the
 * readable database. insert, update and delete run on the writable one and then notify the URI.
 * Cursors returned by query are registered on that URI, so observers re-query after a change.
 */
package com.netease.common.db.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;

/**
 * A content provider over the tables of one database: content://authority/table.
 */
public abstract class BaseDBProvider extends ContentProvider {
    private final String authority;
    private final String[] tables;

    public BaseDBProvider(String authority, String[] tables) {
        this.authority = authority;
        this.tables = tables;
    }

    protected abstract SQLiteOpenHelper getDatabaseHelper();

    /**
     * Nothing is opened here; the helper's database opens on the first query or write.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    private String table(Uri uri) {
        // An empty path gives a null table, which then fails the list check below.
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!authority.equals(uri.getAuthority()) || !Arrays.asList(tables).contains(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // For example, authority "a.b" and table "t" give "vnd.android.cursor.dir/a.b.t".
        return "vnd.android.cursor.dir/" + authority + "." + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // This ties the cursor to notifyChange on the same URI, as called by the write methods
        // below.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabaseHelper().getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which yields a null URI and no
        // notification.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabaseHelper().getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers are notified even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabaseHelper().getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
