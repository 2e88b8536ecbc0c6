package com.valneto.lanbufflite.attendance.http;

/**
 * One day of the month that has lessons, as /lesson/lessonInMonth answers it.
 */
public class PostLessonInMonthResponse {
    //yyyy-MM-dd
    private String lessonDate;

    public String getLessonDate() {
        return lessonDate;
    }

}
