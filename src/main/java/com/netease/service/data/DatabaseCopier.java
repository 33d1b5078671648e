/*
 * Installs a prebuilt SQLite database that ships as an Android raw resource into the app's
 * database directory, then opens it. Both open methods get the path from getDatabasePath and copy
 * the resource in when no file exists there. They then open the file, and if its user version is
 * below 100 they close it, copy the resource over it again and reopen it. A failed copy or open
 * comes back as null rather than an exception, while copyDatabaseFromRaw itself throws IOException
 * to its caller.
 */
package com.netease.service.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {
    
    public static String getDatabasePath(Context context, String databaseName) {
        return context.getDatabasePath(databaseName).getPath();
    }
    
    public static SQLiteDatabase openReadOnlyDatabase(Context context, String databaseName, int databaseID) {
        String dbPath = getDatabasePath(context, databaseName);
        SQLiteDatabase database = null;
        // Copy only when no file exists, so an existing database and any changes in it survive
        // later opens.
        if (!(new File(dbPath)).exists()) {
            try {
                copyDatabaseFromRaw(context, databaseID, databaseName);
            } catch (IOException e) {
                // A failed copy gives the caller null instead of an exception.
                return database;
            }
        }
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            // needUpgrade(100) is true when the file's user version is below 100, for example 1. A
            // stale copy is then replaced by the resource.
            if (database.needUpgrade(100)) {
                // Close before copying, because the copy overwrites the very file this handle has
                // open.
                database.close();
                database = null;
                try {
                    copyDatabaseFromRaw(context, databaseID, databaseName);
                } catch (IOException ex) {
                    return database;
                }
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            }
            
            return database;
        } catch (SQLiteException e) {
            database = null;
        }
        
        return database;
    }
    
    /**
     * Same flow as openReadOnlyDatabase but opens read-write. Writes made through it are lost if a
     * later open finds the version below 100 and copies the resource over the file.
     */
    public static SQLiteDatabase openWritableDatabase(Context context, String databaseName, int databaseID) {
        String dbPath = getDatabasePath(context, databaseName);
        SQLiteDatabase database = null;
        if (!(new File(dbPath)).exists()) {
            try {
                copyDatabaseFromRaw(context, databaseID, databaseName);
            } catch (IOException e) {
                return database;
            }
        }
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            if (database.needUpgrade(100)) {
                database.close();
                database = null;
                try {
                    copyDatabaseFromRaw(context, databaseID, databaseName);
                } catch (IOException e) {
                    return database;
                }
                database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
            
            return database;
        } catch (SQLiteException e) {
        }
        return null;
    }
    
    /**
     * Streams the raw resource databaseID into the database path in 8192-byte chunks and truncates
     * any file already there.
     */
    public static void copyDatabaseFromRaw(Context context, int databaseID, String databaseName) throws IOException {
        
        String dbFilePath = getDatabasePath(context, databaseName);
        String dbDirPath = new File(dbFilePath).getParent();
        File databaseDir = new File(dbDirPath);
        
        // Create the databases directory first, because FileOutputStream cannot create missing
        // parent directories.
        if (!databaseDir.exists()) {
            databaseDir.mkdirs();
        }
        
        FileOutputStream sqliteFile = new FileOutputStream(dbFilePath);
        InputStream sqliteInput = context.getResources().openRawResource(databaseID);
        byte[] buffer = new byte[8192];
        int len;
        
        while ((len = sqliteInput.read(buffer)) > 0) {
            sqliteFile.write(buffer, 0, len);
            sqliteFile.flush();
        }
        
        sqliteInput.close();
        sqliteFile.close();
    }
}
