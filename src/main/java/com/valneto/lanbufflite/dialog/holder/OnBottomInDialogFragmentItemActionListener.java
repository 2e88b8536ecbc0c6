/*
 * Called with the bean of a row whose container is clicked.
 */
package com.valneto.lanbufflite.dialog.holder;

import com.valneto.lanbufflite.dialog.bean.BottomInDialogFragmentBean;

public interface OnBottomInDialogFragmentItemActionListener {

    void onFragmentItemClick(BottomInDialogFragmentBean postString);
}
