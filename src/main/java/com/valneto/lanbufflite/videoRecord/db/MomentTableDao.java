/*
 * Wraps an ORMLite Dao for Moment rows, taken from the app's DatabaseHelper through
 * OpenHelperManager. Most queries filter by the sport_id column and split picture rows (type 1)
 * from all other types. A SQLException is printed and swallowed: list queries then return null and
 * the count returns 0. deleteOne removes a moment's media files before its row, and
 * getNextMomentIndex gives one more than the highest stored index in a group, or 1 when the group
 * is empty.
 */
package com.valneto.lanbufflite.videoRecord.db;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MomentTableDao {

    /**
     * Stays null if getDao throws; later calls then fail with a NullPointerException, which only
     * getNextMomentIndex catches.
     */
    private Dao<Moment, Integer> dao;

    public MomentTableDao(Context context) {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dao = helper.getDao(Moment.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据参数的不同获取不同的数据
     */
    public List<Moment> getMomentsByClass(String sportId,boolean isMonmentClip) {
        try {
            // true selects only pictures; false selects every other type: record, cut and merge.
            if (isMonmentClip) {
                return dao.queryBuilder().where().eq("sport_id",sportId).and().eq("moment_type",Moment.MOMENT_TYPE_PICTURE).query();
            } else {
                return dao.queryBuilder().where().eq("sport_id",sportId).and().ne("moment_type",Moment.MOMENT_TYPE_PICTURE).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQLException; a query with no matches returns an empty list
        // instead.
        return null;
    }

    /**
     * 获取指定比赛下的所有海报
     */
    public List<Moment> getAllMoments(String sportId) {
        try {
            return dao.queryBuilder().where().eq("sport_id",sportId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定比赛下的海报数量
     */
    public int getSportMomentCount(String sportId) {
        try {
            // Loads every row for the sport just to count them; a null result or a failed query
            // gives 0.
            ArrayList<Moment> moments = (ArrayList<Moment>) dao.queryBuilder().where().eq("sport_id",sportId).query();
            if (moments == null) {
                return 0;
            } else {
                return moments.size();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Moment getOneByMomentId(String monmentId) {
        try {
            List<Moment> moments = dao.queryBuilder().where().eq("moment_id",monmentId).query();
            // First match or null; if several rows share the moment id, the rest are ignored.
            return moments.isEmpty() ? null : moments.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts when no row has this object's id, otherwise updates that row.
     */
    public void creatOrupdate(Moment moment) {
        try {
            dao.createOrUpdate(moment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(Moment moment) {
        try {
            // Inserts only when no row with this id exists; an existing row is left unchanged.
            dao.createIfNotExists(moment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteOne(Moment moment) {
        try {
            // A picture owns one file; other types also own a gif and a preview image, and all are
            // deleted.
            if (moment.getType() == Moment.MOMENT_TYPE_PICTURE) {
                FileUtils.delete(moment.getPath());
            }else {
                FileUtils.delete(moment.getPath());
                FileUtils.delete(moment.getVideoGifPath());
                FileUtils.delete(moment.getVideoPicPath());
            }
            // The files are already gone by this step, so if the row delete fails, the row
            // outlives its files.
            dao.delete(moment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public  void deleteAll() {
        try {
            // With no where clause this empties the whole table; no media files are removed.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取海报的下一个排序ID
     */
    public int getNextMomentIndex(String sportId,boolean isMonmentClip,boolean isMergedFile) {
        // Stays 1 when the group has no rows: get(0) on an empty result throws
        // IndexOutOfBoundsException, which the catch below absorbs.
        int index = 1;
        try {
            if (isMergedFile) {
                // Sorted by index descending, so the first row holds the highest index, e.g. 7
                // gives 8; this branch has no limit(1) and loads every merged video row.
                Moment moment = dao.queryBuilder().orderBy("moment_index",false).where().eq("sport_id",sportId).and().ne("moment_type",Moment.MOMENT_TYPE_PICTURE).and().eq("moment_merged",true).query().get(0);
                if (moment != null) {
                    index = moment.getIndex() + 1;
                }
            } else {
                if (isMonmentClip) {
                    // Pictures and videos are numbered apart, so each group has its own sequence.
                    Moment moment = dao.queryBuilder().orderBy("moment_index",false).limit(1).where().eq("sport_id",sportId).and().eq("moment_type",Moment.MOMENT_TYPE_PICTURE).query().get(0);
                    if (moment != null) {
                        index = moment.getIndex() + 1;
                    }
                } else {
                    Moment moment = dao.queryBuilder().orderBy("moment_index",false).limit(1).where().eq("sport_id",sportId).and().ne("moment_type",Moment.MOMENT_TYPE_PICTURE).query().get(0);
                    if (moment != null) {
                        index = moment.getIndex() + 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

}
