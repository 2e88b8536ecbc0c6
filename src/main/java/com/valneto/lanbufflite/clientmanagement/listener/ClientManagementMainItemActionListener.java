/*
 * Callback contract for a tap on an item of the client management main list.
 */
package com.valneto.lanbufflite.clientmanagement.listener;

import android.widget.TextView;

import com.valneto.lanbufflite.videocut.bean.ClassBean;

//客户管理主页-item actionListener
public interface ClientManagementMainItemActionListener {
    void onClientManagementItemClick(ClassBean itemData, /*需要变化的控件*/ TextView tvItem);

}
