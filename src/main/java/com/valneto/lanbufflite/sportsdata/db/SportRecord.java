/*
 * Maps one row of tb_sport_record, a student entry tied to a SportData session through the sportId
 * string; SportRecordDao stores these rows and fetches all entries of one session by that column.
 */
package com.valneto.lanbufflite.sportsdata.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_sport_record")
public class SportRecord implements Serializable {

    /**
     * Integer primary key set by the caller, not generated; records saved without calling setId
     * all carry the default 0 and so share one key.
     */
    @DatabaseField(columnName = "record_id", id = true)
    private int id;

    @DatabaseField(columnName = "student_user_id")
    private String studentUserId;

    @DatabaseField(columnName = "student_name")
    private String studentName;

    @DatabaseField(columnName = "student_pic")
    private String studentPic;

    /**
     * Holds the sport_id of the owning SportData row; nothing here checks that such a row exists.
     */
    @DatabaseField(columnName = "sport_id")
    private String sportId;

    /**
     * Plain int with no values defined in this class; it reads 0 until set.
     */
    @DatabaseField(columnName = "sync_state")
    private int syncState;

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getId() {
        return id;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
