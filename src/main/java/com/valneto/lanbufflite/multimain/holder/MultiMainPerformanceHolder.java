/*
 * Binds one statistic of the weekly performance list: the value string, drawn in the DIN Medium
 * typeface read from the app's assets, and the statistic's name.
 */
package com.valneto.lanbufflite.multimain.holder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.multimain.http.ResponseWeekReportData;

public class MultiMainPerformanceHolder extends RecyclerView.ViewHolder {

    TextView tvPerformanceData, tvPerformanceTitle;

    public MultiMainPerformanceHolder(@NonNull View itemView) {
        super(itemView);
        tvPerformanceData = itemView.findViewById(R.id.tv_item_multi_main_performance_data);
        tvPerformanceTitle = itemView.findViewById(R.id.tv_item_multi_main_performance_title);
    }

    public void setData(ResponseWeekReportData.StatsBean bean) {
        // The typeface is created from assets on every bind. The path must exist under assets, or
        // createFromAsset throws.
        Typeface fontType = Typeface.createFromAsset(itemView.getContext().getAssets(), "font/DIN_Medium.ttf");
        this.tvPerformanceData.setTypeface(fontType);
        // The value is shown as the ready-made string from the bean, so no number formatting
        // happens here.
        this.tvPerformanceData.setText(bean.getStatValueStr());
        this.tvPerformanceTitle.setText(bean.getStatName());

    }
}
