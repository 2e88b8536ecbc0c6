/*
 * Binds one legend row: a colored dot, a title and a formatted duration taken from a pie item
 * bean.
 */
package com.valneto.lanbufflite.lanband.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.lanband.adapter.LanBandSportResultProfessionalPieItemBean;

public class LanBandSportResultProfessionalPieHolder extends RecyclerView.ViewHolder {

    ImageView ivPieItemDot;
    TextView tvPieItemTitle;
    TextView tvPieItemTime;

    public LanBandSportResultProfessionalPieHolder(View itemView) {
        super(itemView);
        ivPieItemDot = itemView.findViewById(R.id.iv_lan_band_sport_result_processional_pie_item_dot);
        tvPieItemTitle = itemView.findViewById(R.id.tv_lan_band_sport_result_processional_pie_item_title);
        tvPieItemTime = itemView.findViewById(R.id.tv_lan_band_sport_result_processional_pie_item_duration_time);
    }

    public void setData(LanBandSportResultProfessionalPieItemBean data) {
        // The bean holds a drawable resource id, which is resolved against the row's context and
        // set as the dot's background.
        ivPieItemDot.setBackground(ContextCompat.getDrawable(itemView.getContext(), data.getDataDotColor()));
        tvPieItemTitle.setText(data.getDataTitle());
        // The time is turned into a string and substituted into the xx_time format resource, so
        // that resource decides the wording around the number.
        tvPieItemTime.setText(itemView.getContext().getString(R.string.xx_time, "" + data.getDataTimeCost()));
    }
}
