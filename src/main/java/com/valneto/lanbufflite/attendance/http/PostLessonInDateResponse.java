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

    public String getClassName() {
        return className;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getHadCount() {
        return hadCount;
    }

    public int getLackCount() {
        return lackCount;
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

    public String getCoachLastState() {
        return coachLastState;
    }

    public int getAttendanceStudentId() {
        return attendanceStudentId;
    }

}
