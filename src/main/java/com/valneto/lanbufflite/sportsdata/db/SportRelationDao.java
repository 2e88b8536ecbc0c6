/*
 * Wraps an ORMLite Dao for SportRelation rows, fetched once from the shared DatabaseHelper in the
 * constructor. Each method catches SQLException and prints it, returning null from queries or
 * doing nothing for writes, so callers must null-check results and cannot tell a failed write from
 * a successful one. Queries list all rows by descending id, rows by the updated flag, or the rows
 * of one session by sport_data_id.
 */
package com.valneto.lanbufflite.sportsdata.db;

import android.content.Context;

import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SportRelationDao {

    private static final String DELETE_SQL = "delete from tb_sport_relation where 1 = 1";

    private Dao<SportRelation, Integer> dao;

    public SportRelationDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(SportRelation.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 查询所有练习数据
    public List<SportRelation> getAll() {
        try {
            // Descending relation_id puts the highest ids first; null on failure.
            return dao.queryBuilder().orderBy("relation_id", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<SportRelation> getUnUpdateSportData() {
        try {
            // Returns rows whose data_updated flag is true; null on failure.
            return dao.queryBuilder().where().eq("data_updated", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 更新数据
    public void creatOrupdate(SportRelation sportRelation) {
        try {
            // Inserts, or overwrites the row that already has this relation_id.
            dao.createOrUpdate(sportRelation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(SportRelation sportRelation) {

        try {
            // Does nothing when a row with this relation_id already exists.
            dao.createIfNotExists(sportRelation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除练习信息
    public void deleteOne(SportRelation relation) {
        try {
            dao.delete(relation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除所有练习信息
    public void deleteAll() {
        try {
            // Clears the whole table, across every session.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 获取此次练习的所有学生组
    public ArrayList<SportRelation> getAllRelationByTestID(String id){
        try {
            // Every relation of one session; an unknown id gives an empty list and an error gives
            // null.
            return (ArrayList<SportRelation>) dao.queryBuilder().where().eq("sport_data_id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


}
