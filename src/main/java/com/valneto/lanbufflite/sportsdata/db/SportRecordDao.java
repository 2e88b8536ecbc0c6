/*
 * Wraps an ORMLite Dao for SportRecord rows, fetched once from the shared DatabaseHelper in the
 * constructor. Every method catches SQLException and prints it, so queries return null and writes
 * silently do nothing on failure. Records can be listed all at once, newest id first, or by the
 * session they belong to.
 */
package com.valneto.lanbufflite.sportsdata.db;

import android.content.Context;

import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SportRecordDao {

    private Dao<SportRecord, Integer> dao;

    public SportRecordDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(SportRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 查询所有练习数据
    public List<SportRecord> getAll() {
        try {
            // Descending record_id puts the highest ids first; null if the query fails.
            return dao.queryBuilder().orderBy("record_id", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新数据
    public void creatOrupdate(SportRecord sportRecord) {
        try {
            // Updates the row with the same record_id if one exists, otherwise inserts it.
            dao.createOrUpdate(sportRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 获取此次练习的所有学生组
    public ArrayList<SportRecord> getAllRecordBySportId (String id){
        try {
            // Rows whose sport_id equals the given id, in database order; an unknown id gives an
            // empty list and an error gives null.
            return (ArrayList<SportRecord>) dao.queryBuilder().where().eq("sport_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insert(SportRecord sportRecord) {

        try {
            // Skips the insert when a row with this record_id already exists.
            dao.createIfNotExists(sportRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除练习信息
    public void deleteOne(SportRecord record) {
        try {
            dao.delete(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除所有练习信息
    public void deleteAll() {
        try {
            // No where clause, so records of every session are removed, not just one.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
