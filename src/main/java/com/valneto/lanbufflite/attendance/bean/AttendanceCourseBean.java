/*
 * Holds one course's attendance summary for display: the check-in time, course time and three head
 * counts as strings, plus an int state, each read and written through plain accessors with no
 * checks or conversion.
 */
package com.valneto.lanbufflite.attendance.bean;

public class AttendanceCourseBean {
    //上课状态
    public static final int courseIsUpComing = 1;//即将开始
    public static final int courseIsOnGoing = 2;//进行中
    public static final int courseIsEnd = 3;//已结课
    String checkInTime;//上课的学员打卡时间
    /**
     * Head counts are kept as text, so a caller must parse them before doing arithmetic; a count
     * that was never set stays null.
     */
    String shouldNumOfPeople;//应出勤人数
    String realNumOfPeople;//实有人数
    String absentNumOfPeople;//缺勤人数
    String courseTime;//上课时间
    int courseState;//上课的状态

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getShouldNumOfPeople() {
        return shouldNumOfPeople;
    }

    public void setShouldNumOfPeople(String shouldNumOfPeople) {
        this.shouldNumOfPeople = shouldNumOfPeople;
    }

    public String getRealNumOfPeople() {
        return realNumOfPeople;
    }

    public void setRealNumOfPeople(String realNumOfPeople) {
        this.realNumOfPeople = realNumOfPeople;
    }

    public String getAbsentNumOfPeople() {
        return absentNumOfPeople;
    }

    public void setAbsentNumOfPeople(String absentNumOfPeople) {
        this.absentNumOfPeople = absentNumOfPeople;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }
}
