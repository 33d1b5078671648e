/*
 * Subclasses of SQLiteOpenHelper get a hook, initDatabase, that runs on every open of the
 * database, after the base class's own open handling. They also get two statement builders:
 * createTable composes CREATE TABLE IF NOT EXISTS from ordered name/type pairs and an optional
 * table constraint, and dropTable drops a table if it exists. Creation and upgrade steps are still
 * left to the subclass.
 */
package com.netease.common.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.service.data.KeyValuePair;

import java.util.List;

/**
 * An SQLite helper that builds tables from (column, type) pairs.
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    public BaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Runs each time the database is opened. */
    protected abstract void initDatabase(SQLiteDatabase db);

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        initDatabase(db);
    }

    /**
     * Names and types are pasted into the SQL without quoting. For example, [(id, INTEGER PRIMARY
     * KEY), (name, TEXT)] with the constraint "UNIQUE(name)" gives "CREATE TABLE IF NOT EXISTS t
     * (id INTEGER PRIMARY KEY, name TEXT, UNIQUE(name))".
     */
    protected void createTable(SQLiteDatabase db, String tableName, List<KeyValuePair> columns, String constraint) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columns.get(i).getName()).append(' ').append(columns.get(i).getValue());
        }
        // A null constraint adds nothing; any other value follows the last column after a comma.
        if (constraint != null) {
            sql.append(", ").append(constraint);
        }
        db.execSQL(sql.append(')').toString());
    }

    protected void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
