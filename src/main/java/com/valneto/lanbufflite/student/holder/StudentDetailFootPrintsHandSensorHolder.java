/*
 * Binds a hand sensor footprint row: the shoot, dribble and kcal figures from the footprint's
 * HandSensorDataBean and the footprint date fill four TextViews. Taps on the card and on the
 * delete icon are forwarded to an OnFootPrintsActionListener with the same footprint, so the host
 * decides what opening or deleting means.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;

public class StudentDetailFootPrintsHandSensorHolder extends RecyclerView.ViewHolder {
    private final CardView card;
    private final TextView tvShootCount;
    private final TextView tvDribbleCount;
    private final TextView tvCalMake;
    private final TextView tvCreateTime;
    private final ImageView ivDelete;

    public StudentDetailFootPrintsHandSensorHolder(@NonNull View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.card_item_student_detail_foot_prints_hand_sensor);
        tvShootCount = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_hand_sensor_shoot_count);
        tvDribbleCount = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_hand_sensor_dri_count);
        tvCalMake = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_hand_sensor_cal_make);
        tvCreateTime = (TextView) itemView.findViewById(R.id.tv_item_student_detail_foot_prints_hand_sensor_create_time);
        ivDelete = (ImageView) itemView.findViewById(R.id.iv_item_student_detail_foot_prints_hand_sensor_delete);
    }

    /**
     * getHandSensorData must return a non-null object here, as its getters are called without a
     * check.
     */
    public void setData(final GetFootPrintsByPageResponse.FootPrintsBean footPrintsBean, final OnFootPrintsActionListener listener) {
        final GetFootPrintsByPageResponse.FootPrintsBean.HandSensorDataBean handSensorData = footPrintsBean.getHandSensorData();

        tvShootCount.setText(handSensorData.getShoot());
        tvDribbleCount.setText(handSensorData.getDribble());
        tvCalMake.setText(handSensorData.getKcal());
        tvCreateTime.setText(footPrintsBean.getFootprintDate());

        // Listeners are set again on every bind rather than in the constructor because the view is
        // recycled; each new anonymous listener captures the current footprintsBean, so a tap
        // reports the row now shown, not one bound earlier.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootPrintsClickHandSensor(footPrintsBean);
            }
        });

        // Delete only reports the footprint; removing it from any list is left to the listener.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFootprintClickDelete(footPrintsBean);
            }
        });
    }
}
