/*
 * Binds the fixed "add" tile shown in the class-detail list. It reuses the student row's view IDs,
 * swaps the avatar for an add icon, and sends a tap on the card to the listener's add callback.
 * Because those IDs belong to the student row, setData hides each card-state and remaining-lesson
 * view, so no student fields show on this tile. Call setData on each bind, since the constructor
 * only looks up views.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;

/**
 * Looks up the same view IDs as ClientManagementClientDetailHolder, so the tile has the same
 * layout as a student row.
 */
public class ClientManagementClientDetailAddStudentHolder extends RecyclerView.ViewHolder {

    private final TextView tvClientName;
    private final ImageView ivClientAvatar;
    private final ImageView ivInvalidFlag;
    private final TextView tvRemainderTitle;
    private final TextView tvRemainderText;
    private final TextView tvRemainderUnit;
    private final TextView tvValid;
    private final TextView tvInvalidFlag;
    private final CardView container;

    public ClientManagementClientDetailAddStudentHolder(@NonNull View itemView) {
        super(itemView);
        tvClientName = itemView.findViewById(R.id.tv_item_client_management_client_name);
        ivClientAvatar = itemView.findViewById(R.id.iv_item_client_management_client_avatar);
        tvValid = itemView.findViewById(R.id.tv_item_client_management_lesson_valid);
        ivInvalidFlag = itemView.findViewById(R.id.iv_item_client_management_lesson_invalid);
        tvInvalidFlag = itemView.findViewById(R.id.tv_item_client_management_lesson_invalid);
        container = itemView.findViewById(R.id.container_item_client_management_detail);
        tvRemainderTitle = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_title);
        tvRemainderText = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_text);
        tvRemainderUnit = itemView.findViewById(R.id.tv_item_client_management_lesson_remainder_unit);
    }

    public void setData(ClientManagementClientDetailItemActionListener listener) {
        // Glide loads the drawable into the avatar asynchronously, replacing whatever image a
        // recycled row showed before.
        GlideApp.with(itemView.getContext()).load(R.drawable.icon_add_student).into(ivClientAvatar);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the avatar view is handed over, because this tile carries no student data.
                listener.onClientManagementClientDetailItemClickAdd(ivClientAvatar);
            }
        });

        // 隐藏所有与学生相关的信息
        tvInvalidFlag.setVisibility(View.GONE);
        // Hiding is redone on every bind because a view's visibility is not reset between uses of
        // the holder.
        ivInvalidFlag.setVisibility(View.GONE);
        tvValid.setVisibility(View.GONE);
        tvRemainderTitle.setVisibility(View.GONE);
        tvRemainderText.setVisibility(View.GONE);
        tvRemainderUnit.setVisibility(View.GONE);
        tvInvalidFlag.setVisibility(View.GONE);
        tvInvalidFlag.setVisibility(View.GONE);
    }
}
