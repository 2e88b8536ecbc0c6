/*
 * Reports a tapped search result with its response item and a boolean, through separate callbacks
 * for the normal and error cases.
 */
package com.valneto.lanbufflite.attendance.holder;

import com.valneto.lanbufflite.attendance.http.PostStudentCheckInSearchResponse;

public interface OnCheckInStudentSearchItemActionListener {
    void onCheckInStudentSearchItemClick(PostStudentCheckInSearchResponse checkInStudent, boolean mIsCard);
    void onCheckInStudentSearchItemClickError(PostStudentCheckInSearchResponse checkInStudent, boolean mIsCard);
}
