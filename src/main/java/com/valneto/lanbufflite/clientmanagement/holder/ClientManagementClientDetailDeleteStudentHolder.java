/*
 * Binds the fixed "delete" tile in the class-detail list. setData puts a delete icon in the avatar
 * and routes a tap on the container to the listener's delete callback, with no arguments because
 * the tile carries no student.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;

public class ClientManagementClientDetailDeleteStudentHolder extends RecyclerView.ViewHolder {
    private final TextView tvClientName;
    private final ImageView ivClientAvatar;
    private final ConstraintLayout container;


    public ClientManagementClientDetailDeleteStudentHolder(@NonNull View itemView) {
        super(itemView);
        tvClientName = itemView.findViewById(R.id.tv_item_client_management_client_name);
        ivClientAvatar = itemView.findViewById(R.id.iv_item_client_management_client_avatar);
        container = itemView.findViewById(R.id.container_item_client_management_detail);
    }

    public void setData(ClientManagementClientDetailItemActionListener listener) {
        // The icon is loaded on each bind, so a recycled holder does not keep an earlier image.
        GlideApp.with(itemView.getContext()).load(R.drawable.icon_delete_student).into(ivClientAvatar);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback takes no arguments, so the listener must track for itself which
                // class or students a deletion applies to.
                listener.onClientManagementClientDetailItemClickDelete();
            }
        });
    }
}
