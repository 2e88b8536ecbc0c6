/*
 * ORMLite open helper that creates the app's SQLite tables and migrates them between schema
 * versions. onCreate builds every entity table, and onUpgrade first applies column changes and
 * then reruns onCreate, so tables added in a later version also appear on upgraded installs.
 */
package com.valneto.lanbufflite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valneto.lanbufflite.sportsdata.db.SportData;
import com.valneto.lanbufflite.sportsdata.db.SportRecord;
import com.valneto.lanbufflite.sportsdata.db.SportRelation;
import com.valneto.lanbufflite.upload.UploadMissionBean;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.videoRecord.db.Moment;
import com.valneto.lanbufflite.videoRecord.db.SportMoment;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String LOGTAG = "DatabaseHelper";
    public static String DATABASE_NAME = "lanbufflite.db";
    /**
     * Raising this value makes Android call onUpgrade on devices that hold an older database file.
     */
    private static final int DATABASE_VERSION = 2;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DatabaseHelper(Context context, final String databaseName, final SQLiteDatabase.CursorFactory factory,
                          final int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * createTableIfNotExists makes this method safe to run again on a database that already has
     * some of the tables, which onUpgrade relies on.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Moment.class);
            TableUtils.createTableIfNotExists(connectionSource, SportMoment.class);
            TableUtils.createTableIfNotExists(connectionSource, SportData.class);
            TableUtils.createTableIfNotExists(connectionSource, SportRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, SportRelation.class);
            TableUtils.createTableIfNotExists(connectionSource, UploadMissionBean.class);
        } catch (SQLException e) {
            Log.e(LOGTAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * i is the version found on disk and i1 the target version; both are logged before migrating.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        LogUtil.i(i+"");
        LogUtil.i(i1+"");
        // Databases from version 1 lack the sync_state column on tb_sport_record, so it is added
        // before onCreate runs.
        if (i < 2){
            String sql = "alter table tb_sport_record  ADD sync_state int";
            database.execSQL(sql);
        }
        onCreate(database, connectionSource);
    }

    @Override
    public void close() {
        super.close();
    }

    public void clearTable() {
    }
}
