package com.valneto.lanbufflite.clientmanagement.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

/**
 * Callbacks from the client detail list. The TextView and ImageView passed with an item are the
 * views the handler should change for that item.
 */
public interface ClientManagementClientDetailItemActionListener {
    //客户管理-客户详情-item click
    void onClientManagementClientDetailItemClick(GetStudentsResponse.StudentsBean item, /*需要变化的控件*/TextView tvItem, ImageView imgItem);
    //客户管理-客户详情-item 长按 点击
    void onClientManagementClientDetailItemLongClick(GetStudentsResponse.StudentsBean item, /*需要变化的控件*/TextView tvItem, ImageView imgItem);
    //客户管理-客户详情-添加Frg button click
    void onClientManagementClientDetailItemClickAdd(ImageView lockView);
    //客户管理-客户详情-删除Frg button click
    void onClientManagementClientDetailItemClickDelete();

    /**
     * Called with the class's QR bitmap when the item's head area is clicked.
     */
    void onClientManagementClientDetailItemClickHead(Bitmap qrBitmap);
}
