package com.valneto.lanbufflite.attendance.http;

import java.io.Serializable;

/**
 * One lesson of the chosen day, as /lesson/lessonListByDate answers it. Serializable, because the
 * check-in screens get it as the extra "extra_key_check_in_lesson_in_date".
 */
public class PostLessonInDateResponse implements Serializable {
    private int lessonId;
    private String className;
    //yyyy-MM-dd
    private String lessonDate;
    //HH:mm
    private String beginTime;
    private String endTime;
    private String location;
    //应到人数
    private int studentCount;
    //实到人数
    private int hadCount;
    //缺勤人数
    private int lackCount;
    //1:上课中 2:即将上课 3:已结束 (AttendanceLessonAdapter marks its head rows -1/-2/-3)
    private int state;
    //教练上课/下课打卡状态,"0":未打卡
    private String coachFirstState = "0";
    private String coachLastState = "0";
    //学员签到记录id,0:学员未签到
    private int attendanceStudentId;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public void setLessonDate(String lessonDate) {
        this.lessonDate = lessonDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getHadCount() {
        return hadCount;
    }

    public void setHadCount(int hadCount) {
        this.hadCount = hadCount;
    }

    public int getLackCount() {
        return lackCount;
    }

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCoachFirstState() {
        return coachFirstState;
    }

    public void setCoachFirstState(String coachFirstState) {
        this.coachFirstState = coachFirstState;
    }

    public String getCoachLastState() {
        return coachLastState;
    }

    public void setCoachLastState(String coachLastState) {
        this.coachLastState = coachLastState;
    }

    public int getAttendanceStudentId() {
        return attendanceStudentId;
    }

    public void setAttendanceStudentId(int attendanceStudentId) {
        this.attendanceStudentId = attendanceStudentId;
    }
}
