/*
 * Callbacks a host implements for student list rows: an add action with its type icon, click and
 * long click carrying the student plus its name and head views, a tap on the head image as a
 * Bitmap, and delete.
 */
package com.valneto.lanbufflite.student.holder;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public interface OnStudentManagementStudentListItemActionListener {
    void onStudentManagementStudentListItemClickAdd(ImageView ivType);

    void onStudentManagementStudentListItemClick(GetStudentsResponse.StudentsBean studentsBean, TextView tvName, ImageView ivHead);

    void onStudentManagementStudentListItemClickHead(Bitmap bitmap);

    void onStudentManagementStudentListItemLongClick(GetStudentsResponse.StudentsBean studentsBean, TextView tvName, ImageView ivHead);

    void onStudentManagementStudentListItemClickDelete();
}
