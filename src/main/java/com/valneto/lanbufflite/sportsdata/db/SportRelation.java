/*
 * Maps one row of tb_sport_relation, linking a device, known by its MAC string and name, to a
 * student within one session named by sportDataId. It also carries the device's reported power and
 * the shoot and pass values, all as strings. Two boolean flags record whether the row's data was
 * updated and whether the class has ended. SportRelationDao saves these rows and fetches them per
 * session through the sport_data_id column, and toString prints every field.
 */
package com.valneto.lanbufflite.sportsdata.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_sport_relation")
public class SportRelation implements Serializable{

    /**
     * Caller-assigned primary key, not generated; it must be unique per relation before saving, or
     * createOrUpdate overwrites the row already holding it.
     */
    @DatabaseField(columnName = "relation_id", id = true)
    private int id;

    @DatabaseField(columnName = "device_mac")
    private String mac;

    @DatabaseField(columnName = "student_id")
    private String studentId;

    /**
     * SportRelationDao.getUnUpdateSportData selects rows by this column with the value true.
     */
    @DatabaseField(columnName = "data_updated")
    private boolean isUpdated;

    @DatabaseField(columnName = "device_name")
    private String deviceName;

    @DatabaseField(columnName = "device_power")
    private String devicePower;

    /**
     * Starts false so a new relation counts as ongoing until setClassEnd(true); when ORMLite loads
     * a row, the stored value replaces it.
     */
    @DatabaseField(columnName = "class_end")
    private boolean isClassEnd = false;

    /**
     * Holds the sport_id of a SportData row; the DAO queries by the column name sport_data_id, not
     * by this field name.
     */
    @DatabaseField(columnName = "sport_data_id")
    private String SportDataId;

    /**
     * Shoot and pass results are kept as strings, so no numeric format or range is enforced here.
     */
    @DatabaseField(columnName = "test_shoot")
    private String shoot;

    @DatabaseField(columnName = "test_pass")
    private String pass;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isClassEnd() {
        return isClassEnd;
    }

    public void setClassEnd(boolean classEnd) {
        isClassEnd = classEnd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public String getDevicePower() {
        return devicePower;
    }

    public void setDevicePower(String devicePower) {
        this.devicePower = devicePower;
    }

    public String getSportDataId() {
        return SportDataId;
    }

    public void setSportDataId(String sportDataId) {
        this.SportDataId = sportDataId;
    }

    public String getShoot() {
        return shoot;
    }

    public void setShoot(String shoot) {
        this.shoot = shoot;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    @Override
    public String toString() {
        return "SportRelation{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", studentId='" + studentId + '\'' +
                ", isUpdated=" + isUpdated +
                ", deviceName='" + deviceName + '\'' +
                ", devicePower='" + devicePower + '\'' +
                ", isClassEnd=" + isClassEnd +
                ", SportDataId='" + SportDataId + '\'' +
                ", shoot='" + shoot + '\'' +
                ", pass='" + pass + '\'' +
                '}';
    }
}
