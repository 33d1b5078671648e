/*
 * Serves the tables listed in VsDBContract.tables under the "com.netease.vstore" authority, using
 * the shared VsDBHelper singleton for database access.
 */
package com.netease.service.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.netease.common.db.base.BaseDBProvider;

public class VsDBProvider extends BaseDBProvider {
    public VsDBProvider() {
        super("com.netease.vstore", VsDBContract.tables);
    }

    @Override
    protected SQLiteOpenHelper getDatabaseHelper() {
        return VsDBHelper.getInstance(getContext());
    }
}
