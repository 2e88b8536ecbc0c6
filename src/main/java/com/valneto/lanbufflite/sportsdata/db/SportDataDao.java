/*
 * Wraps an ORMLite Dao for SportData rows, fetched once in the constructor from the shared
 * DatabaseHelper obtained through OpenHelperManager. Each method catches SQLException and prints
 * it, then returns null from queries or does nothing for writes, so callers never see the
 * exception and must null-check results.
 */
package com.valneto.lanbufflite.sportsdata.db;

import android.content.Context;

import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SportDataDao {

    /**
     * Set once by the constructor and used by every method below.
     */
    private Dao<SportData, Integer> dao;

    public SportDataDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(SportData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 查询所有练习数据
    public List<SportData> getAll() {
        try {
            // Passing false sorts descending by start time, so the latest session comes first; a
            // database error gives null rather than an empty list.
            return dao.queryBuilder().orderBy("sport_begin_time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新数据
    public void creatOrupdate(SportData sportData) {
        try {
            // Inserts when no row has this sport_id yet, otherwise overwrites every column of the
            // existing row.
            dao.createOrUpdate(sportData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 获取所有正在进行的练习
    public ArrayList<SportData> getAllSportDataRunning() {
        try {
            return (ArrayList<SportData>) dao.queryBuilder().where().eq("sport_status", 2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 插入练习信息
    public void insert(SportData sportData) {

        try {
            // Unlike creatOrupdate, leaves an existing row with the same sport_id untouched.
            dao.createIfNotExists(sportData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除练习信息
    public void deleteOne(SportData Sport) {
        try {
            dao.delete(Sport);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除所有练习信息
    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row in the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row whose sport_id matches, or null when none matches or the query fails;
     * sport_id is the primary key, so at most one row can match.
     */
    public SportData getSportDataByTestId(String sportId) {
        try {
            ArrayList<SportData> sportDataList = (ArrayList<SportData>) dao.queryBuilder().where().eq("sport_id", sportId).query();
            if (sportDataList == null || sportDataList.size() == 0)
                return null;
            else
                return sportDataList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


}
