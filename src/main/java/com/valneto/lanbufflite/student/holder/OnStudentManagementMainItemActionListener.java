/*
 * Callback reporting a tapped class row with its ClassBean and a TextView from that row.
 */
package com.valneto.lanbufflite.student.holder;

import android.widget.TextView;

import com.valneto.lanbufflite.videocut.bean.ClassBean;

public interface OnStudentManagementMainItemActionListener {
    void onStudentManagementItemClick(ClassBean classBean, TextView textView);
}
