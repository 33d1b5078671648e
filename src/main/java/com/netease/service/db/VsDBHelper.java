/*
 * Opens the "vs.db" SQLite database at schema version 2 and shares it through a lazily created
 * singleton. onCreate builds the account and splash_ad tables. Each table is built by passing
 * BaseDBHelper.createTable a list of column name/type pairs and one UNIQUE ... ON CONFLICT REPLACE
 * table constraint. Upgrading from version 1 to 2 copies the account rows into the accountBackup
 * field, then drops and recreates the account table, then inserts the copies again. That order is
 * required, because the rows must be read before the table is dropped and written back only after
 * it exists again.
 */
package com.netease.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.common.db.base.BaseDBHelper;
import com.netease.service.data.KeyValuePair;
import com.netease.service.db.VsDBContract.AccountContract;
import com.netease.service.db.VsDBContract.SplashAdContract;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VsDBHelper extends BaseDBHelper {
    private Context context;
    public static String dbName = "vs.db";
    private static VsDBHelper instance = null;

    /**
     * This method is not synchronized. The context from the first call is the one kept, and
     * context arguments on later calls are ignored.
     */
    public static VsDBHelper getInstance(Context context) {
        if(instance == null) {
            instance = new VsDBHelper(context);
        }
        return instance;
    }

    public VsDBHelper(Context context) {
        // The 2 passed here is the schema version. onUpgrade handles only the step from oldVersion
        // 1 to newVersion 2, so any other version pair leaves the schema unchanged.
        super(context, dbName, null, 2);
        this.context = context;
    }

    @Override
    protected void initDatabase(SQLiteDatabase db) {
    }

    /**
     * This runs only when the database file is new. It creates both tables at the current layout.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAccountTable(db);
        createSplashAdTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion==newVersion) {
            return;
        } else {
            // Only the exact pair 1 to 2 is handled. For example, an upgrade from 1 to 3 would
            // fall through and do nothing.
            if(oldVersion == 1 && newVersion == 2) {
                // rebuild the account table and carry the existing rows over
                backupAccounts(db);
                // Dropping the table destroys its rows, which is why backupAccounts must have run
                // first. restoreAccounts depends on the table having been recreated by the next
                // line.
                dropTable(db, AccountContract.tableName);
                createAccountTable(db);
                restoreAccounts(db);
            }
        }
    }

    private void createAccountTable(SQLiteDatabase db) {
        List<KeyValuePair> cols = new LinkedList<KeyValuePair>();
        cols.add(new KeyValuePair(AccountContract._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_USER_ID, "TEXT NOT NULL"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_USER_NAME, "TEXT NOT NULL"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_PASSWORD, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_USER_TOKEN, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_RELOGIN_TOKEN, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_SEX, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_NICKNAME, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_AVATAR, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_TYPE, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_USER_ATTR, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_LAST_LOGIN, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_UPDATE_TIME, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_RESERVED1, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_RESERVED2, "TEXT"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_RESERVED3, "INTEGER"));
        cols.add(new KeyValuePair(AccountContract.COLUMN_RESERVED4, "INTEGER"));
        // The constraint keeps at most one row per user_id. Inserting a second row for user "42"
        // does not fail; SQLite deletes the old row and stores the new one in its place.
        createTable(db, AccountContract.tableName, cols, "UNIQUE (" + AccountContract.COLUMN_USER_ID + ") ON CONFLICT REPLACE");
    }

    private void createSplashAdTable(SQLiteDatabase db) {
        List<KeyValuePair> cols = new LinkedList<KeyValuePair>();
        // This reuses the "_id" name from AccountContract, because SplashAdContract defines none.
        cols.add(new KeyValuePair(AccountContract._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
        cols.add(new KeyValuePair(SplashAdContract.COLUMN_AD_ID, "INTEGER NOT NULL"));
        cols.add(new KeyValuePair(SplashAdContract.COLUMN_AD_TYPE, "INTEGER"));
        cols.add(new KeyValuePair(SplashAdContract.COLUMN_AD_IMAGE_URL, "TEXT"));
        cols.add(new KeyValuePair(SplashAdContract.COLUMN_AD_TARGET_URL, "TEXT"));
        cols.add(new KeyValuePair(SplashAdContract.COLUMN_AD_DESCRIPT, "TEXT"));
        // Saving an ad with an ad_id that already exists replaces the old row. The replacement row
        // gets a new, higher autoincrement _id, and BannerDao's "_id DESC" order depends on that.
        createTable(db, SplashAdContract.tableName, cols, "UNIQUE (" + SplashAdContract.COLUMN_AD_ID + ") ON CONFLICT REPLACE");
    }

    /**
     * This holds the copied account rows between backupAccounts and restoreAccounts during an
     * upgrade. It stays null when the old table was empty, and it is not cleared after the
     * restore.
     */
    private ArrayList<ContentValues> accountBackup;

    private void backupAccounts(SQLiteDatabase db) {
        Cursor cursor = db.query(AccountContract.tableName, null, null, null, null, null, null);
        // An empty or missing cursor leaves accountBackup null, so restoreAccounts then inserts
        // nothing.
        if(cursor != null && cursor.getCount() > 0) {
            accountBackup = new ArrayList<ContentValues>(cursor.getCount());
            while(cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Only some columns are copied: user id, name, password, both tokens, sex,
                // nickname, avatar, type and last_login. The user_attr, update_time and reserved
                // columns are not carried over.
                values.put(AccountContract.COLUMN_USER_ID, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_USER_ID)));
                values.put(AccountContract.COLUMN_USER_NAME, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_USER_NAME)));
                values.put(AccountContract.COLUMN_PASSWORD, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_PASSWORD)));
                values.put(AccountContract.COLUMN_USER_TOKEN, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_USER_TOKEN)));
                values.put(AccountContract.COLUMN_RELOGIN_TOKEN, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_RELOGIN_TOKEN)));
                values.put(AccountContract.COLUMN_SEX, cursor.getInt(cursor.getColumnIndex(AccountContract.COLUMN_SEX)));
                values.put(AccountContract.COLUMN_NICKNAME, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_NICKNAME)));
                values.put(AccountContract.COLUMN_AVATAR, cursor.getString(cursor.getColumnIndex(AccountContract.COLUMN_AVATAR)));
                values.put(AccountContract.COLUMN_TYPE, cursor.getInt(cursor.getColumnIndex(AccountContract.COLUMN_TYPE)));
                // last_login is stored as a Boolean derived from the value being equal to 1. Any
                // other stored value, such as 2, becomes false.
                values.put(AccountContract.COLUMN_LAST_LOGIN, cursor.getInt(cursor.getColumnIndex(AccountContract.COLUMN_LAST_LOGIN))==1);
                accountBackup.add(values);
            }
        }
        // The cursor is closed whether or not it had any rows.
        if(cursor!=null)cursor.close();
    }

    private void restoreAccounts(SQLiteDatabase db) {
        if(accountBackup!=null && accountBackup.size()>0) {
            for(ContentValues c : accountBackup) {
                // user_attr was not copied by backupAccounts, so every restored row gets 0 for it.
                // The same ContentValues object is changed in place before it is inserted.
                c.put(AccountContract.COLUMN_USER_ATTR, 0);
                // The insert's result is not checked. Because of the UNIQUE ON CONFLICT REPLACE
                // constraint, a duplicate user_id in the backup replaces the earlier restored row
                // rather than failing.
                db.insert(AccountContract.tableName, null, c);
            }
        }
    }
}
