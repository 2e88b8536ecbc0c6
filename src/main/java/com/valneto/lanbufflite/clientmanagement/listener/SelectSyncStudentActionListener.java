/*
 * Callback pair that reports when a student row is selected or unselected for syncing.
 */
package com.valneto.lanbufflite.clientmanagement.listener;

import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public interface SelectSyncStudentActionListener {

    void onItemSelect(GetStudentsResponse.StudentsBean  s);

    void onItemUnSelect(GetStudentsResponse.StudentsBean  s);

}
