/*
 * Callbacks from a lesson row that open coach or student check-in for that lesson's data.
 */
package com.valneto.lanbufflite.attendance.holder;

import com.valneto.lanbufflite.attendance.http.PostLessonInDateResponse;

public interface OnAttendanceLessonItemActionListener {
    void onAttendanceLessonItemClickCheckInCoach(PostLessonInDateResponse data);

    void onAttendanceLessonItemClickCheckInStudent(PostLessonInDateResponse data);
}
