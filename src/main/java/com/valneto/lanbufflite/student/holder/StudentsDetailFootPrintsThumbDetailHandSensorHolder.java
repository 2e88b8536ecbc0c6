/*
 * Shows one hand-sensor footprint as a tile: a round white background, the student's circular
 * avatar and name, and the shoot, dribble and calorie values of the footprint at position. setData
 * receives the whole footprint list and the day name rather than a single entry. It uses position
 * to pick the entry to display and passes the name and full list to the listener when the tile is
 * tapped.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

import java.util.List;

public class StudentsDetailFootPrintsThumbDetailHandSensorHolder extends RecyclerView.ViewHolder {
    private final ImageView ivAvatarBg;
    private final ImageView ivAvatar;
    private final ConstraintLayout container;
    private final TextView tvName;
    private final TextView tvShoot;
    private final TextView tvDribble;
    private final TextView tvCalories;

    public StudentsDetailFootPrintsThumbDetailHandSensorHolder(@NonNull View itemView) {
        super(itemView);
        ivAvatarBg = itemView.findViewById(R.id.iv_item_foot_prints_thumb_detail_hand_sensor_avatar_bg);
        ivAvatar = itemView.findViewById(R.id.iv_item_foot_prints_thumb_detail_hand_sensor_avatar);
        container = itemView.findViewById(R.id.container_item_foot_prints_thumb_detail_hand_sensor);
        tvName = itemView.findViewById(R.id.tv_item_foot_prints_thumb_detail_hand_sensor_name);
        tvShoot = itemView.findViewById(R.id.tv_item_foot_prints_thumb_detail_hand_sensor_shoot_times);
        tvDribble = itemView.findViewById(R.id.tv_item_foot_prints_thumb_detail_hand_sensor_dribble_times);
        tvCalories = itemView.findViewById(R.id.tv_item_foot_prints_thumb_detail_hand_sensor_calories);
    }

    public void setData(final GetStudentsResponse.StudentsBean studentsBean, final String name, final List<GetFootPrintsByPageResponse.FootPrintsBean> footPrintsBeans, final int position, final OnFootPrintsThumbActionListener listener) {
        // One options object serves both images: circle crop, with disk and memory caching off.
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // The background drawable goes through Glide with the same circle crop, so its outline
        // matches the avatar's.
        GlideApp.with(itemView)
                .load(itemView.getResources().getDrawable(R.drawable.shape_round_rectangle_white_100_solid))
                .apply(requestOptions)
                .into(ivAvatarBg);

        // The error drawable is shown if loading the head picture URL fails.
        GlideApp.with(itemView)
                .load(studentsBean.getHeadPicUrl())
                .error(itemView.getResources().getDrawable(R.drawable.defatult_avatar))
                .apply(requestOptions)
                .into(ivAvatar);

        tvName.setText(studentsBean.getStudentName());
        // position must be a valid index into footPrintsBeans, or get throws. That entry must also
        // carry hand-sensor data, because a null result makes the getter calls below throw
        // NullPointerException.
        GetFootPrintsByPageResponse.FootPrintsBean.HandSensorDataBean handSensorData = footPrintsBeans.get(position).getHandSensorData();
        tvShoot.setText(handSensorData.getShoot());
        tvDribble.setText(handSensorData.getDribble());
        tvCalories.setText(handSensorData.getKcal());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the whole list for the day, not just this footprint.
                listener.onFootPrintsThumbClick(name, footPrintsBeans);
            }
        });
    }
}
