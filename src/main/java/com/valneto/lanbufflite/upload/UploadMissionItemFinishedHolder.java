/*
 * Binds one finished upload mission to a list row: it shows the mission name and total file size,
 * loads a thumbnail with Glide, and forwards taps on the row and on the delete icon to an
 * UploadMissionItemActionListener. The constructor looks up every child view once, so setData can
 * run again each time RecyclerView rebinds the recycled holder to another mission.
 */
package com.valneto.lanbufflite.upload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.SimpleUtils;

public class UploadMissionItemFinishedHolder extends RecyclerView.ViewHolder {
    private TextView tvUploadMissionName;
    private TextView tvUploadMissionState;
    private final ImageView ivUploadMissionAvatar;
    private final ImageView ivUploadMissionTypeFlag;
    private final ImageView ivUploadMissionDelete;
    private final Context context;
    View container;


    public UploadMissionItemFinishedHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivUploadMissionAvatar = (ImageView) itemView.findViewById(R.id.iv_upload_mission_avatar);
        ivUploadMissionTypeFlag = (ImageView) itemView.findViewById(R.id.iv_upload_mission_type_flag);
        ivUploadMissionDelete = (ImageView) itemView.findViewById(R.id.iv_upload_mission_delete);
        tvUploadMissionName = (TextView) itemView.findViewById(R.id.tv_upload_mission_name);
        tvUploadMissionState = (TextView) itemView.findViewById(R.id.tv_upload_mission_state);
        container = (View) itemView.findViewById(R.id.container_upload_mission);

    }



    /**
     * Every bind resets the text, listeners and type flag, because a recycled holder still carries
     * the previous mission's values. If the mission type is neither TYPE_VIDEO nor TYPE_IMG,
     * neither branch below runs, and the avatar and flag keep what the previous bind left.
     */
    public void setData(UploadMissionBean uploadMissionBean, final UploadMissionItemActionListener listener) {
        tvUploadMissionName.setText(uploadMissionBean.getMissionName());
        // The state line shows only the full file length as formatted by byte2FitMemorySize, with
        // no progress part.
        tvUploadMissionState.setText(SimpleUtils.byte2FitMemorySize(uploadMissionBean.getFileLength()));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUploadMissionFinishedItemClick(uploadMissionBean);
            }
        });
        // Video missions load their local thumbnail image and show the type flag; back_white is
        // shown if the load fails.
        if (uploadMissionBean.getMissionType() == UploadMissionBean.TYPE_VIDEO) {
            GlideApp.with(context).load(uploadMissionBean.getThumbImgLocalUrl()).error(R.drawable
                    .back_white).into(ivUploadMissionAvatar);
            ivUploadMissionTypeFlag.setVisibility(View.VISIBLE);
        }

        if (uploadMissionBean.getMissionType() == UploadMissionBean.TYPE_IMG) {
            GlideApp.with(context).load(uploadMissionBean.getFileLocalUrl()).error(R.drawable.back_white)
                    .into(ivUploadMissionAvatar);
            ivUploadMissionTypeFlag.setVisibility(View.GONE);
        }

        // Unlike the row click, the delete callback is given no mission argument.
        ivUploadMissionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUploadMissionItemClickDelete();
            }
        });
    }
}
