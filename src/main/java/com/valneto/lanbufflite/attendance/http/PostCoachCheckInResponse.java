package com.valneto.lanbufflite.attendance.http;

/**
 * A coach's check-in record for one lesson, as /attendanceCoach/rollCall answers it. The first*
 * fields are the start-of-class check-in, the last* fields the end-of-class one. States: "1"
 * normal, "2" late, "3" left early, "4" absent; "0", "" or null not yet checked in.
 */
public class PostCoachCheckInResponse {
    private int attendanceCoachId;
    private String firstState;
    private String firstPic;
    private String firstTime;
    private String firstAddress;
    private String lastState;
    private String lastPic;
    private String lastTime;
    private String lastAddress;

    public int getAttendanceCoachId() {
        return attendanceCoachId;
    }

    public String getFirstState() {
        return firstState;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public String getLastState() {
        return lastState;
    }

    public String getLastPic() {
        return lastPic;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastAddress() {
        return lastAddress;
    }

}
