/*
 * Callback contract through which a latent-student select row reports a tap, passing its bean and
 * list position.
 */
package com.valneto.lanbufflite.studentManager.holder;

import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;

public interface OnAddLatentStudentSelectActionListener {

    void onAddLatentSelectClick(StudentManagerAddLatentStudentSelectBean addLatentStudentSelectBean,int index);
}
