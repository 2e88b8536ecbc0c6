package com.valneto.lanbufflite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's base for DatabaseHelper: ORMLite's helper.
 */
public abstract class OrmLiteSqliteOpenHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
}
