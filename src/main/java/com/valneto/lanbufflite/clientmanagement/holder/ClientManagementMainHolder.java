/*
 * Binds one class card in the main client-management list. setData fills in the name, time and
 * location, using fixed placeholder text when a field is empty. It sets the coach name from shared
 * preferences and routes a tap to the listener with the class and its name view.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementMainItemActionListener;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;

public class ClientManagementMainHolder extends RecyclerView.ViewHolder {
    private final TextView tvClassName;
    private final TextView tvClassTime;
    private final TextView tvClassLocation;
    private final TextView tvCoachName;
    private final CardView container;

    public ClientManagementMainHolder(@NonNull View itemView) {
        super(itemView);
        tvClassName = itemView.findViewById(R.id.tv_item_client_management_class_name);
        tvClassTime = itemView.findViewById(R.id.tv_item_client_management_class_time);
        tvClassLocation = itemView.findViewById(R.id.tv_item_client_management_class_location);
        tvCoachName = itemView.findViewById(R.id.tv_item_client_management_coach_name);
        container = itemView.findViewById(R.id.container_item_client_management);
    }

    public void setData(final ClassBean classBean, final ClientManagementMainItemActionListener listener) {
        // TextUtils.isEmpty treats null and "" the same, so either one shows the placeholder.
        if (TextUtils.isEmpty(classBean.getClassName())) {
            tvClassName.setText("暂无班级名称");
        } else {
            tvClassName.setText(classBean.getClassName());
        }
        if (TextUtils.isEmpty(classBean.getClassTime())) {
            // Both branches go through the s_class_time format string, so the prefix is the same
            // whether the value is real or a placeholder.
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, "暂无"));
        } else {
            tvClassTime.setText(itemView.getResources().getString(R.string.s_class_time, classBean.getClassTime()));
        }

        if (TextUtils.isEmpty(classBean.getClassLocation())) {
            tvClassLocation.setText("暂无地址");
        } else {
            tvClassLocation.setText(classBean.getClassLocation());
        }

        // Reads key "sp_coach_name" with a placeholder default. The value does not depend on
        // classBean, so every row shows the same coach.
        tvCoachName.setText(SharedPreferencesUtils.getStringData(itemView.getContext(), "sp_coach_name", "暂无教练"));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the name view along with the class bean.
                listener.onClientManagementItemClick(classBean, tvClassName);
            }
        });
    }
}
