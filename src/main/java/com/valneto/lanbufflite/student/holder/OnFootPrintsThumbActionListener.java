/*
 * Callback reporting a tapped footprint thumbnail URL together with a list of footprints.
 */
package com.valneto.lanbufflite.student.holder;

import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

import java.util.List;

public interface OnFootPrintsThumbActionListener {
    void onFootPrintsThumbClick(String url, List<GetFootPrintsByPageResponse.FootPrintsBean> list);
}
