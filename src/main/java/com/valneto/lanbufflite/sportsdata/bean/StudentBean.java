/*
 * Carries one student between the server lists and the band pairing screen: the server part is
 * filled from parsed answers, the band part is set on screen as a band is found, connected and
 * read. Equality and hashing rest on studentId alone, so the band fields can change while a bean
 * sits in a HashSet or serves as a HashMap key without losing its place, and a bean with fresh
 * band state still matches the same student from a new server list.
 */
package com.valneto.lanbufflite.sportsdata.bean;

import java.io.Serializable;

/**
 * A student of a band class. The first fields come from the server (coach/students,
 * coach/getStudentByIds); the rest is the band state kept on the pairing screen. Two beans are
 * the same student when their studentId is equal.
 */
public class StudentBean implements Serializable {
    private String studentId;
    private String studentName;
    private String userId;
    private String headPicUrl;
    private String birthday;
    private String height;
    private String weight;
    private String handsensorBound;
    private String handsensorNum;

    private String deviceName;
    /**
     * Stays 0 until setDevicePowr is called, so a bean straight from the server shows no power.
     */
    private int devicePowr;
    private String mac;
    private boolean connectBle;
    private boolean hasBle;
    private boolean dataUpdated;
    private String dataInfoId;
    private boolean select;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHandsensorBound() {
        return handsensorBound;
    }

    public String getHandsensorNum() {
        return handsensorNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDevicePowr() {
        return devicePowr;
    }

    public void setDevicePowr(int devicePowr) {
        this.devicePowr = devicePowr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isConnectBle() {
        return connectBle;
    }

    public void setConnectBle(boolean connectBle) {
        this.connectBle = connectBle;
    }

    public boolean isHasBle() {
        return hasBle;
    }

    public void setHasBle(boolean hasBle) {
        this.hasBle = hasBle;
    }

    public boolean isDataUpdated() {
        return dataUpdated;
    }

    public void setDataUpdated(boolean dataUpdated) {
        this.dataUpdated = dataUpdated;
    }

    public void setDataInfoId(String dataInfoId) {
        this.dataInfoId = dataInfoId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rather than a class check lets a subclass bean equal a plain one with the
        // same id.
        if (!(o instanceof StudentBean)) {
            return false;
        }
        StudentBean that = (StudentBean) o;
        // Two beans that both have a null studentId count as equal, so at most one of them can be
        // kept in a set.
        return studentId != null ? studentId.equals(that.studentId) : that.studentId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, the same value for every id-less bean.
        return studentId != null ? studentId.hashCode() : 0;
    }
}
