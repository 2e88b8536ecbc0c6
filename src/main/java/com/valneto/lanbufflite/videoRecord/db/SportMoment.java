/*
 * Maps one event to the tb_sport_moment table through ORMLite: a generated row id, a string sport
 * id, a time, a class id and name, and a cover picture. Moment rows belong to an event when their
 * sport_id equals this sportId by value, with no foreign key declared. Unlike Moment it is only
 * Serializable, and the accessors just read and write the fields.
 */
package com.valneto.lanbufflite.videoRecord.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 某一项赛事类
 */
@DatabaseTable(tableName = "tb_sport_moment")
public class SportMoment implements Serializable {

    /**
     * 项目在数据库中的id
     */
    @DatabaseField(columnName = "s_id",generatedId = true)
    private int id;

    /**
     * 项目id
     */
    @DatabaseField(columnName = "sport_moment_id")
    private String sportId;

    /**
     * 项目时间
     */
    @DatabaseField(columnName = "moment_time")
    private long time;

    /**
     * 项目的种类ID
     */
    @DatabaseField(columnName = "moment_class_id")
    private String sportClassId;
    /**
     * 项目的种类名
     */
    @DatabaseField(columnName = "moment_class_name")
    private String sportClassName;
    /**
     * 项目的封面图
     */
    @DatabaseField(columnName = "moment_pic")
    private String sportPic;

    /**
     * 0 until ORMLite inserts the row and fills in the generated id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * SportMomentDao sorts on this value, newest first.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSportClassId() {
        return sportClassId;
    }

    public void setSportClassId(String sportClassId) {
        this.sportClassId = sportClassId;
    }

    public String getSportClassName() {
        return sportClassName;
    }

    public void setSportClassName(String sportClassName) {
        this.sportClassName = sportClassName;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getSportPic() {
        return sportPic;
    }

    public void setSportPic(String sportPic) {
        this.sportPic = sportPic;
    }

    /**
     * Prints all six fields, which helps when comparing an object with its row.
     */
    @Override
    public String toString() {
        return "SportMoment{" +
                "id=" + id +
                ", sportId='" + sportId + '\'' +
                ", time=" + time +
                ", sportClassId='" + sportClassId + '\'' +
                ", sportClassName='" + sportClassName + '\'' +
                ", sportPic='" + sportPic + '\'' +
                '}';
    }
}
