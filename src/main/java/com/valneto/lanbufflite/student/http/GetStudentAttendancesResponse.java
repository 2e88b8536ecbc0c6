package com.valneto.lanbufflite.student.http;

/**
 * One lesson a student attended, as attendanceStudent/getStudentAttendances lists them. The
 * natural order puts the latest lesson first (by lessonDate "yyyy-MM-dd", then beginTime "HH:mm").
 */
public class GetStudentAttendancesResponse implements Comparable<GetStudentAttendancesResponse> {

    private String className;
    private String lessonDate;
    private String beginTime;
    private String endTime;
    private String location;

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

    @Override
    public int compareTo(GetStudentAttendancesResponse other) {
        // Both date and time are zero-padded, so comparing the text compares the moments.
        String mine = (lessonDate == null ? "" : lessonDate) + " " + (beginTime == null ? "" : beginTime);
        String theirs = (other.lessonDate == null ? "" : other.lessonDate) + " " + (other.beginTime == null ? "" : other.beginTime);
        return theirs.compareTo(mine);
    }
}
