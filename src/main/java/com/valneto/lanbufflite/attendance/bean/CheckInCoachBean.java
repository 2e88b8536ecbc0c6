/*
 * Carries one coach check-in record as five strings (class time, photo, check-in time, location
 * and state), each with a plain getter and setter; every field stays null until it is set.
 */
package com.valneto.lanbufflite.attendance.bean;

public class CheckInCoachBean {
    String classTime;//上课时间
    String checkInImg;//照片
    String checkInTime;//签到打卡时间
    String checkInLocationAddress;//签到地点
    /**
     * The state is text rather than a number, so compare it with equals, not ==, and expect null
     * when it was never set.
     */
    String checkInState;//签到状态

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getCheckInImg() {
        return checkInImg;
    }

    public void setCheckInImg(String checkInImg) {
        this.checkInImg = checkInImg;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckInLocationAddress() {
        return checkInLocationAddress;
    }

    public void setCheckInLocationAddress(String checkInLocationAddress) {
        this.checkInLocationAddress = checkInLocationAddress;
    }

    public String getCheckInState() {
        return checkInState;
    }

    public void setCheckInState(String checkInState) {
        this.checkInState = checkInState;
    }
}
