/*
 * Section header row for in-progress missions, built the same way as the finished header: one
 * title view found once, with its text set on each bind.
 */
package com.valneto.lanbufflite.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;

public class UploadMissionItemProcessingTitleHolder extends RecyclerView.ViewHolder {
    private final TextView tvUploadMissionTitle;


    public UploadMissionItemProcessingTitleHolder(View itemView) {
        super(itemView);
        tvUploadMissionTitle = (TextView) itemView.findViewById(R.id.tv_upload_mission_title);
    }


    public void setData(String title) {
        tvUploadMissionTitle.setText(title);
    }
}
