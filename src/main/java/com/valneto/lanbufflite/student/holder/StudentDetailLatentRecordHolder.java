/*
 * Binds one follow-up record row by copying the follow date, follower name, description and next
 * date from a GetLatentRecordResponse into four TextViews.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.GetLatentRecordResponse;

public class StudentDetailLatentRecordHolder extends RecyclerView.ViewHolder {
    private final TextView tvRecordDate;
    private final TextView tvRecordFollower;
    private final TextView tvRecordDescription;
    private final TextView tvRecordNextDate;

    public StudentDetailLatentRecordHolder(@NonNull View itemView) {
        super(itemView);

        tvRecordDate = (TextView) itemView.findViewById(R.id.tv_item_latent_record_item_date);
        tvRecordFollower = (TextView) itemView.findViewById(R.id.tv_item_latent_record_item_follower);
        tvRecordDescription = (TextView) itemView.findViewById(R.id.tv_item_latent_record_item_description);
        tvRecordNextDate = (TextView) itemView.findViewById(R.id.tv_item_latent_record_item_next_date);

    }

    /**
     * Every TextView is set on each bind, so a recycled row shows only the current record's
     * values; no field has a placeholder, so a null getter result leaves that text empty.
     */
    public void setData(GetLatentRecordResponse bean) {
        tvRecordDate.setText(bean.getFollowDate());
        tvRecordFollower.setText(bean.getFollowName());
        tvRecordDescription.setText(bean.getInfo());
        tvRecordNextDate.setText(bean.getNextDate());
    }
}
