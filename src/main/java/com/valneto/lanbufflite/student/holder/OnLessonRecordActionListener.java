/*
 * Callback fired when the add-record card of StudentDetailLatentRecordAddHolder is tapped.
 */
package com.valneto.lanbufflite.student.holder;

public interface OnLessonRecordActionListener {
    void onLessonRecordClickAdd();
}
