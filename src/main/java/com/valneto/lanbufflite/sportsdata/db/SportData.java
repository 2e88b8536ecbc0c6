/*
 * Maps one row of the tb_sport_data table through ORMLite annotations, with each field bound to
 * the column named in its annotation, and SportDataDao reads and writes these rows. The sport_id
 * string is the primary key, so the DAO's createOrUpdate and createIfNotExists calls use that
 * value to decide between inserting a row and touching an existing one. Implementing Serializable
 * lets a whole session object be passed wherever Java serialization is used.
 */
package com.valneto.lanbufflite.sportsdata.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_sport_data")
public class SportData implements Serializable {

    /**
     * Primary key assigned by the caller, not generated, so it must be set before saving; two
     * objects with the same id address the same row.
     */
    @DatabaseField(columnName = "sport_id", id = true)
    private String sportId;

    /**
     * Start and end are plain long values with no unit fixed here; SportDataDao.getAll sorts rows
     * by the start value, newest first.
     */
    @DatabaseField(columnName = "sport_begin_time")
    private long sportBegin;

    @DatabaseField(columnName = "sport_end_time")
    private long sportEnd;

    /**
     * getAllSportDataRunning matches this column against the value 2, so a session is listed as
     * running only while 2 is stored here.
     */
    @DatabaseField(columnName = "sport_status") // 2 : 正在进行
    private int sportStatus;

    @DatabaseField(columnName = "sport_stu_count")
    private int sportStudentCount;

    @DatabaseField(columnName = "sport_class_name")
    private String className;

    @DatabaseField(columnName = "sport_class_id")
    private String classId;

    /**
     * Kept as free text, unlike the numeric begin and end times, and not printed by toString.
     */
    @DatabaseField(columnName = "sport_class_time")
    private String classTime;

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public long getSportBegin() {
        return sportBegin;
    }

    public void setSportBegin(long sportBegin) {
        this.sportBegin = sportBegin;
    }

    public long getSportEnd() {
        return sportEnd;
    }

    public void setSportEnd(long sportEnd) {
        this.sportEnd = sportEnd;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getSportStudentCount() {
        return sportStudentCount;
    }

    public void setSportStudentCount(int sportStudentCount) {
        this.sportStudentCount = sportStudentCount;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    @Override
    public String toString() {
        return "SportData{" +
                ", sportId='" + sportId + '\'' +
                ", sportBegin=" + sportBegin +
                ", sportEnd=" + sportEnd +
                ", sportStatus=" + sportStatus +
                ", sportStudentCount=" + sportStudentCount +
                ", className='" + className + '\'' +
                ", classId='" + classId + '\'' +
                '}';
    }
}
