/*
 * Callback through which the item holder reports a student being tapped into or out of the
 * selection.
 */
package com.valneto.lanbufflite.videoRecord.holder;

import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public interface VideoRecordAutoUploadSelectClientActionListener {
    void onItemSelect(GetStudentsResponse.StudentsBean studentsBean);

    void onItemUnSelect(GetStudentsResponse.StudentsBean studentsBean);
}
