/*
 * Callbacks a host implements for footprint rows: the image holder reports thumbnail taps with its
 * ImageView, the hand sensor holder reports card taps, and the image, video and hand sensor
 * holders report delete taps.
 */
package com.valneto.lanbufflite.student.holder;

import android.widget.ImageView;

import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.valneto.lanbufflite.student.http.GetStudentAttendancesResponse;

public interface OnFootPrintsActionListener {
    void onFootPrintsClickImg(GetFootPrintsByPageResponse.FootPrintsBean bean, ImageView imageView);

    void onFootPrintsClickHandSensor(GetFootPrintsByPageResponse.FootPrintsBean footPrintsBean);

    void onFootPrintsClickLessonRecord(GetStudentAttendancesResponse bean);

    void onFootprintClickDelete(GetFootPrintsByPageResponse.FootPrintsBean bean);
}
