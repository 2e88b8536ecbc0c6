/*
 * Student-row callbacks. CheckInStudentHolder calls reach, leave and absent after writing the
 * state code into the bean, and select on an avatar tap. CheckInStudentResultHolder calls select
 * or unselect before possibly toggling its own flag.
 */
package com.valneto.lanbufflite.attendance.holder;

import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;

public interface OnCheckInStudentItemActionListener {
    void onCheckInCameraClick();

    void onCheckInStudentItemLongClickAvatar(PostStudentQueryCheckInResponse.StudentsBean studentBean);

    void onCheckInStudentReach(PostStudentQueryCheckInResponse.StudentsBean data);

    void onCheckInStudentLeave(PostStudentQueryCheckInResponse.StudentsBean data);

    void onCheckInStudentUnReach(PostStudentQueryCheckInResponse.StudentsBean data);

    void onPicClick(String checkInImg);

    void onCheckInStudentItemUnSelectStudent(PostStudentQueryCheckInResponse.StudentsBean checkStudent);

    void onCheckInStudentItemSelectStudent(PostStudentQueryCheckInResponse.StudentsBean checkStudent);
}
