/*
 * Receives the menu bean of an entry tapped in the nested "more" grid.
 */
package com.valneto.lanbufflite.multimain.holder;

import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;

public interface OnMultiMainWorkbenchFeatureMoreHolderActionListener {
    void onWorkbenchHolderClick(CheckCoachStatusResponse.MenusBean bean);
}
