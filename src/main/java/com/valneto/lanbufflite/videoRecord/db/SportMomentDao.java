/*
 * Wraps an ORMLite Dao for SportMoment rows, taken from the app's DatabaseHelper through
 * OpenHelperManager. It lists events newest first, looks one up by sport id, and inserts, updates
 * or deletes rows. A SQLException is printed and swallowed, so lookups return null on failure and
 * writes fail without notice.
 */
package com.valneto.lanbufflite.videoRecord.db;

import android.content.Context;

import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SportMomentDao {

    /**
     * Stays null if getDao throws, and later calls then fail with a NullPointerException.
     */
    private Dao<SportMoment, Integer> dao;

    public SportMomentDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(SportMoment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有赛事
     */
    public List<SportMoment> getAllSportMoments() {
        try {
            // Sorted by moment_time descending, so the latest event comes first.
            return dao.queryBuilder().orderBy("moment_time",false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQLException; an empty table yields an empty list.
        return null;
    }

    public void creatOrupdate(SportMoment sportMoment) {
        try {
            // Inserts when no row has this id, otherwise updates that row.
            dao.createOrUpdate(sportMoment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(SportMoment sportMoment) {
        try {
            // Inserts only when no row with this id exists; otherwise nothing changes.
            dao.createIfNotExists(sportMoment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteOne(SportMoment sportMoment) {
        try {
            // Removes only this row; Moment rows with the same sport id and their files are left
            // in place.
            dao.delete(sportMoment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public  void deleteAll() {
        try {
            // With no where clause every event row is deleted.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据sportId获取这一条信息
     */
    public SportMoment getOneBySportId(String sportId) {
        try {
            // sport_moment_id is the column behind sportId; the first match is returned, or null
            // when none exists.
            List<SportMoment> sportMoments = dao.queryBuilder().where().eq("sport_moment_id",sportId).query();
            return sportMoments.isEmpty() ? null : sportMoments.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
