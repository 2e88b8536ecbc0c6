package com.valneto.lanbufflite.studentManager.bean;

/**
 * One campus (area) offered in the student lists' campus spinner. The id is kept as the numeric
 * string the lists parse.
 */
public class School {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
