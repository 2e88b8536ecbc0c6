/*
 * Receives CheckInCoachHolder taps. Check-in and upload pass the row position; preview passes the
 * photo URL.
 */
package com.valneto.lanbufflite.attendance.holder;

public interface OnCheckInCoachItemActionListener {

    void onCheckInCoachItemClickCheckIn(int checkInCoachPosition);

    void onCheckInCoachItemClickUploadImg(int checkInCoachPosition);

    void onCheckInPicClick(String picUrl);

}
